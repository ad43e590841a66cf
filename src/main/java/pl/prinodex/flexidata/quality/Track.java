/*
 * Describes one playable stream at a given quality, reached either through a direct URL or through
 * DRM data carrying a URL or an id. getUrl and hasSource both prefer the direct URL.
 */
package pl.prinodex.flexidata.quality;

import pl.prinodex.flexidata.sources.DrmData;
import pl.prinodex.flexidata.sources.PseudoDrmData;

public final class Track {

    private DrmData drmData;
    private String finalUrl;

    private Quality quality;

    public Track() {
    }

    public Track(String url, Quality quality) {
        this.finalUrl = url;
        this.quality = quality;
    }

    public Track(PseudoDrmData drmData, Quality quality) {
        this.drmData = drmData;
        this.quality = quality;
        // drmData must be non-null here. Its URL is copied now, so a later change to it is not
        // seen by getUrl while this copy is non-null.
        this.finalUrl = drmData.getUrl();
    }

    public boolean hasSource() {
        if (finalUrl != null) {
            return true;
        }
        if (drmData != null) {
            if(drmData.getUrl() != null){
                return true;
            }
            // An id alone counts as a source, although getUrl then returns null.
            if (drmData.getId() != null) {
                return true;
            }
        }
        return false;
    }

    public DrmData getDrmData() {
        return drmData;
    }

    public Quality getQuality() {
        return quality;
    }

    public String getUrl() {
        if (finalUrl != null) {
            return finalUrl;
        } else if (drmData != null && drmData.getUrl() != null) {
            return drmData.getUrl();
        } else {
            return null;
        }
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }
}
