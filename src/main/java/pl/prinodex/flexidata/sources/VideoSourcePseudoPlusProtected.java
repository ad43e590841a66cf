/*
 * Pseudo-DRM source that also carries a second DRM callback. The pseudo callback goes into the
 * shared Source field, where getPseudoDrmCallback and hasDrmCallback read it. The second callback
 * goes into plusDrmCallback.
 */
package pl.prinodex.flexidata.sources;

import java.util.List;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Track;

public class VideoSourcePseudoPlusProtected extends VideoSourcePseudo {

    private GenericDrmCallback plusDrmCallback;

    public VideoSourcePseudoPlusProtected(Track track, GenericDrmCallback pseudoDrmCallback, GenericDrmCallback drmCallback) {
        super(track, pseudoDrmCallback);
        this.plusDrmCallback = drmCallback;
    }

    public VideoSourcePseudoPlusProtected(List<Track> tracks, GenericDrmCallback pseudoDrmCallback, GenericDrmCallback drmCallback) {
        super(tracks, pseudoDrmCallback);
        this.plusDrmCallback = drmCallback;
    }

    public VideoSourcePseudoPlusProtected(Track track, long startPosition, long endPositon, GenericDrmCallback pseudoDrmCallback, GenericDrmCallback drmCallback) {
        super(track, startPosition, endPositon, pseudoDrmCallback);
        this.plusDrmCallback = drmCallback;
    }

    public VideoSourcePseudoPlusProtected(List<Track> tracks, long startPosition, long endPositon, GenericDrmCallback pseudoDrmCallback, GenericDrmCallback drmCallback) {
        super(tracks, startPosition, endPositon, pseudoDrmCallback);
        this.plusDrmCallback = drmCallback;
    }

    /**
     * Returns the second callback, not the one hasDrmCallback checks, so hasDrmCallback can be
     * true while this returns null, or the reverse.
     */
    @Override
    public GenericDrmCallback getDrmCallback() {
        return plusDrmCallback;
    }
}
