/*
 * Abstract video source for an ad. It adds the ad length, an optional VideoAd and a random UUID
 * fixed per instance. Only the constructor that takes a single track and a VideoAd sets the ad;
 * the others leave it null.
 */
package pl.prinodex.flexidata.sources;

import java.util.List;
import java.util.UUID;

import pl.prinodex.flexidata.quality.Track;

/**
 * Źródło reklamowe
 */
public abstract class AdSource extends VideoSourcePlain {

    private long adLength;
    private VideoAd ad;
    private final String id = UUID.randomUUID().toString();

    public AdSource(Track track, long adLength) {
        super(track);
        this.adLength = adLength;
    }

    public VideoAd getAd() {
        return ad;
    }

    public AdSource(Track track, long adLength, VideoAd ad) {
        super(track);

        this.adLength = adLength;
        this.ad = ad;
        // The ad must be non-null. Its hit point list becomes this source's percentage report
        // list, stored as the same list object.
        if (ad.getHitPoints() != null){
            setPercentageReportTimeList(ad.getHitPoints());
        }
    }

    public AdSource(List<Track> tracks, long adLength) {
        super(tracks);
        this.adLength = adLength;
    }

    /**
     * Returns the random id drawn when this source was made, the same on every call.
     */
    public String getId() {
        return id;
    }

    public long getAdLength() {
        return adLength;
    }
}
