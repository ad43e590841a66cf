package pl.prinodex.flexidataadapter.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Reklama pobrana z serwera reklam: wideo (przed, w trakcie, po materiale), baner nakładany na
 * obraz albo reklama Swirly. Pola odpowiadają atrybutom elementu reklamy.
 */
public class Advert {
    /** Typ zapytania, z którego przyszła reklama. */
    public PlaybackItem.Ads.ADTYPE adType;

    /** Offset given in percent of the material ("25%"). */
    public boolean active;
    /** Offset (attribute "offset"): percent when active, seconds otherwise. */
    public int startPercent = -1;
    /** Ad block (attribute "block"). */
    public int placement = -1;
    /** Length in seconds (attribute "dur"). */
    public int duration = -1;
    /** Landing page (attribute "descr"). */
    public String clickUrl;
    /** Emission hit (attribute "on_emitted"). */
    public String adId;
    /** Click hit (attribute "on_clicked"). */
    public String trackingUrl;
    /** Video file (attribute "url"). */
    public String mediaUrl;
    /** Banner image (attribute "src"). */
    public String overlayUrl;
    public int order = -1;
    public int mode = -1;
    public int priority = -1;
    public int startTime = -1;
    public int spacing = -1;
    public String name;
    public int width = -1;
    public int height = -1;

    public List<AdvertSource> sources = new ArrayList<>();
    public List<AdvertProgressHit> progressHits = new ArrayList<>();

    /**
     * Playable when there is something to show: a video file (own or from a source) or a banner
     * image.
     */
    public boolean isPlayable() {
        if (mediaUrl != null && !mediaUrl.isEmpty()) {
            return true;
        }
        for (AdvertSource source : sources) {
            if (source.url != null && !source.url.isEmpty()) {
                return true;
            }
        }
        return overlayUrl != null && !overlayUrl.isEmpty();
    }

    /**
     * The video file to play: the own url, else the first source with an address.
     */
    public String getVideoUrl() {
        if (mediaUrl != null && !mediaUrl.isEmpty()) {
            return mediaUrl;
        }
        for (AdvertSource source : sources) {
            if (source.url != null && !source.url.isEmpty()) {
                return source.url;
            }
        }
        return null;
    }
}
