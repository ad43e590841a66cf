/*
 * Wraps a static SwirlyAd as a source that has one empty Track, so it carries no playable stream.
 */
package pl.prinodex.flexidata.sources;

import java.util.List;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;

/**
 * Źródło reklamowe dla technologii Swirliego.
 */
public class AdSwirlySource extends Source {

    private SwirlyAd swirlyAd;

    public AdSwirlySource(SwirlyAd swirlyAd) {
        super(new Track());
        this.swirlyAd = swirlyAd;
    }

    public Ad getSwirly() {
        return swirlyAd;
    }

    /**
     * Quality lookup, the quality list and the DRM callback all return null here, and positions
     * and type return 0, so callers get no track or quality from this source.
     */
    @Override
    public Track getTrackByQuality(String quality) {
        return null;
    }

    @Override
    public List<Quality> getAvailableQualities() {
        return null;
    }

    @Override
    public GenericDrmCallback getDrmCallback() {
        return null;
    }

    @Override
    public long getEndPosition() {
        return 0;
    }

    @Override
    public long getStartPosition() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }
}
