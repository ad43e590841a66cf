/*
 * Concrete video source that also carries a DRM callback. Each constructor passes tracks and
 * positions up and stores the callback in the shared Source field, so hasDrmCallback and
 * getDrmCallback agree; a null callback makes hasDrmCallback false. Positions default to 0 with
 * the shorter constructors.
 */
package pl.prinodex.flexidata.sources;

import java.util.List;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Track;

/**
 * Wszystkie protected sources dziedziczą po sobie.
 */
public class VideoSourceProtected extends VideoSource {

    public VideoSourceProtected(Track track, GenericDrmCallback drmCallback) {
        super(track);
        this.drmCallback = drmCallback;
    }

    @Override
    public GenericDrmCallback getDrmCallback() {
        return drmCallback;
    }

    public VideoSourceProtected(List<Track> tracks, GenericDrmCallback drmCallback) {
        super(tracks);
        this.drmCallback = drmCallback;
    }

    public VideoSourceProtected(Track track, long startPosition, long endPositon, GenericDrmCallback drmCallback) {
        super(track, startPosition, endPositon);
        this.drmCallback = drmCallback;
    }

    public VideoSourceProtected(List<Track> tracks, long startPosition, long endPositon, GenericDrmCallback drmCallback) {
        super(tracks, startPosition, endPositon);
        this.drmCallback = drmCallback;
    }
}
