/*
 * Base description of an advertisement: image, placement offset and duration in the stream,
 * tracking and click addresses, target URL and pixel size. state starts at WAIT and changes only
 * through setState; nothing here enforces the WAIT, ON_AIR, SHOWN order. isValid decides whether
 * the ad can be shown, and subclasses reuse or relax its checks.
 */
package pl.prinodex.flexidata.sources;

public class Ad {
    protected String imageSource;
    protected int duration;
    protected int offset;
    protected String onEmittedUrl;
    protected String onClickedUrl;
    protected String url;
    protected int width;
    protected int height;
    protected String id;

    public enum STATE {
        WAIT, ON_AIR, SHOWN
    }

    /**
     * Callback that takes the address to open when the ad is followed.
     */
    public interface GoToAd {
        void navigate(String url);
    }

    protected STATE state = STATE.WAIT;

    public Ad(String imageSource, int offset, int duration, String onEmittedUrl, String onClickedUrl, String url, int width, int height) {
        this.imageSource = imageSource;
        this.offset = offset;
        this.duration = duration;
        this.onEmittedUrl = onEmittedUrl;
        this.onClickedUrl = onClickedUrl;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * Requires a positive width and height, a non-empty image source and a duration other than
     * zero; a negative duration still passes.
     */
    public boolean isValid() {
        return (width > 0
                && height > 0
                && imageSource != null
                && !imageSource.isEmpty()
                && duration != 0);
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getImageSource() {
        return imageSource;
    }

    public int getOffset() {
        return offset;
    }

    public String getOnClickedUrl() {
        return onClickedUrl;
    }

    public String getOnEmittedUrl() {
        return onEmittedUrl;
    }

    public STATE getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "Ad{" + "mOffset=" + offset + ", mDuration=" + duration + ", mShown=" + state + "}";
    }
}
