/*
 * A video source for content without DRM: each constructor passes one or more tracks, optionally
 * bounded by start and end positions, straight to VideoSource, and getDrmCallback always returns
 * null.
 */
package pl.prinodex.flexidata.sources;

import java.util.List;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Track;

/**
 * Niezabezpieczona treść (bez DRM).
 */
public class VideoSourcePlain extends VideoSource {

    public VideoSourcePlain(Track track) {
        super(track);
    }

    public VideoSourcePlain(List<Track> tracks) {
        super(tracks);
    }

    public VideoSourcePlain(Track track, long startPosition, long endPosition) {
        super(track, startPosition, endPosition);
    }

    public VideoSourcePlain(List<Track> tracks, long startPosition, long endPosition) {
        super(tracks, startPosition, endPosition);
    }

    @Override
    public GenericDrmCallback getDrmCallback() {
        return null;
    }
}
