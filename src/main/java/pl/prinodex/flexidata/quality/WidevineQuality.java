/*
 * Extends Quality with the position of a track inside a track group, plus an optional id and
 * bitrate. With the shorter constructor, the id stays null and the bitrate stays 0.
 */
package pl.prinodex.flexidata.quality;

public class WidevineQuality extends Quality {

    private int trackGroup = UNSET;
    private int trackIndex = UNSET;
    private String trackId = null;
    private int trackBitrate = 0;

    /**
     * Marks a group or index that was never given; both fields start at this value.
     */
    static public final int UNSET = -1;

    public WidevineQuality(String qualityString, int trackGroup, int trackIndex) {
        super(qualityString);
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }

    public WidevineQuality(String qualityString, int trackGroup, int trackIndex, String trackId, int trackBitrate) {
        this(qualityString, trackGroup, trackIndex);
        this.trackId = trackId;
        this.trackBitrate = trackBitrate;
    }

    @Override
    public int compareTo(Object o) {
        return super.compareTo(o);
    }

    public int getTrackBitrate() {
        return trackBitrate;
    }

    public int getTrackGroup() {
        return trackGroup;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getTrackIndex() {
        return trackIndex;
    }
}
