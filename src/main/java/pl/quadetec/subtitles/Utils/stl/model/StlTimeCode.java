package pl.quadetec.subtitles.Utils.stl.model;

/**
 * An EBU STL time code (hours, minutes, seconds, frames) at the file's frame rate.
 */
public class StlTimeCode {
    private final int hours;
    private final int minutes;
    private final int seconds;
    private final int frames;
    private final int frameRate;

    public StlTimeCode(int hours, int minutes, int seconds, int frames, int frameRate) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.frames = frames;
        this.frameRate = frameRate;
    }

    public long toMillis() {
        return ((hours * 60L + minutes) * 60L + seconds) * 1000L + (frameRate > 0 ? frames * 1000L / frameRate : 0);
    }
}
