package pl.quadetec.subtitles.Utils.stl;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.subtitles.Utils.stl.model.StlCue;

/**
 * The subtitles of an EBU STL file, in file order.
 */
public class StlFile {
    private final int frameRate;
    private final List<StlCue> cues = new ArrayList<StlCue>();

    public StlFile(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public List<StlCue> getCues() {
        return cues;
    }
}
