/*
 * Marks a protected source as pseudo-DRM content, so isPseudoSource is true for it through an
 * instanceof check. Its callback lives in the shared field, so getPseudoDrmCallback returns the
 * same object as getDrmCallback unless a subclass overrides the latter. Its type stays TYPE_VIDEO.
 */
package pl.prinodex.flexidata.sources;

import java.util.List;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Track;

/**
 * Pseudo-DRMowa treść.
 */
public class VideoSourcePseudo extends VideoSourceProtected{

    public VideoSourcePseudo(Track track, GenericDrmCallback drmCallback) {
        super(track, drmCallback);
    }

    public VideoSourcePseudo(List<Track> tracks, GenericDrmCallback drmCallback) {
        super(tracks, drmCallback);
    }

    public VideoSourcePseudo(Track track, long startPosition, long endPositon, GenericDrmCallback drmCallback) {
        super(track, startPosition, endPositon, drmCallback);
    }

    public VideoSourcePseudo(List<Track> tracks, long startPosition, long endPositon, GenericDrmCallback drmCallback) {
        super(tracks, startPosition, endPositon, drmCallback);
    }

    public GenericDrmCallback getPseudoDrmCallback() {
        return drmCallback;
    }
}
