/*
 * Base for every playable or ad source. It holds the list of tracks, an optional DRM callback,
 * start and end positions, and the percentage points at which playback is reported. All
 * constructors store their arguments through init, wrapping a single track in a new list;
 * positions default to 0 and the report list stays null until set. Subclasses supply quality
 * lookup, the callback, positions and a type code, and the is* methods classify an instance by its
 * class.
 */
package pl.prinodex.flexidata.sources;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;

/**
 * źródło video (pojedyncza lista plików dla kolejnych rozdzielczości).
 */
public abstract class Source {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_PSEUDO = 2;
    public static final int TYPE_AD_SWIRLY = 3;
    public static final int TYPE_OTHER = 4;

    /**
     * These fields are package-visible, so subclasses read and set them directly. The list passed
     * in is stored, not copied.
     */
    List<Track> tracks;
    GenericDrmCallback drmCallback;
    long startPosition;
    long endPosition;
    List<Integer> percentageReportTimes;

    public Source(Track track) {
        this(track, 0, 0);
    }

    public Source(List<Track> tracks) {
        init(tracks, 0, 0);
    }

    public Source(Track track, long startPosition, long endPosition) {
        List<Track> tracks = new ArrayList<>();
        tracks.add(track);
        init(tracks, startPosition, endPosition);
    }

    public Source(List<Track> tracks, long startPosition, long endPosition) {
        init(tracks, startPosition, endPosition);
    }

    private void init(List<Track> tracks, long startPosition, long endPosition) {
        this.tracks = tracks;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public boolean isAdSource() {
        return this instanceof AdSource;
    }

    /**
     * Checks the field, not getDrmCallback(), so VideoSourcePseudoPlusProtected is judged by the
     * pseudo callback stored here.
     */
    public boolean hasDrmCallback() {
        return drmCallback != null;
    }

    /**
     * True for VideoSourcePseudo and its subclasses, including VideoSourcePseudoPlusProtected.
     */
    public boolean isPseudoSource() {
        return this instanceof VideoSourcePseudo;
    }

    public boolean isAdSwirlySource() {
        return this instanceof AdSwirlySource;
    }

    public List<Integer> getPercentageReportTimeList() {
        return percentageReportTimes;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public void setPercentageReportTimeList(List<Integer> percentageReportTimes) {
        this.percentageReportTimes = percentageReportTimes;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public abstract Track getTrackByQuality(String quality);

    public abstract List<Quality> getAvailableQualities();

    public abstract GenericDrmCallback getDrmCallback();

    public abstract long getEndPosition();

    public abstract long getStartPosition();

    public abstract int getType();
}
