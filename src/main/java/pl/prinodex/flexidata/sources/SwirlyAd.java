/*
 * A static image ad with no pixel size (0 by 0); isValid drops the size check so it can still pass
 * on image and duration alone.
 */
package pl.prinodex.flexidata.sources;

/**
 * Reklama Swirliego w postaci statycznej grafiki.
 */
public class SwirlyAd extends Ad {
    public SwirlyAd(String imageSource, int offset, int duration, String onEmittedUrl, String onClickedUrl, String url) {
        super(imageSource, offset, duration, onEmittedUrl, onClickedUrl, url, 0, 0);
    }

    @Override
    public boolean isValid() {
        return (imageSource != null
                && !imageSource.isEmpty()
                && duration != 0);
    }
}
