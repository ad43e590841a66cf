package pl.quadetec.subtitles.Utils.stl.model;

/**
 * One subtitle of an EBU STL file: time code in, time code out and its text (lines joined by
 * "<br>").
 */
public class StlCue {
    private final StlTimeCode start;
    private final StlTimeCode end;
    private final String text;

    public StlCue(StlTimeCode start, StlTimeCode end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public StlTimeCode getStart() {
        return start;
    }

    public StlTimeCode getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }
}
