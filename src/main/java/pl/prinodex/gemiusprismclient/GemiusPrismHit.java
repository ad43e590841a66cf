/*
 * Builds one hit's collector URL at construction and keeps the few values the sender reads later.
 * The URL starts from the collector address and takes the encoded id first, then only the
 * parameters that are not null. Category, extra info, title and search pass through the hit utils'
 * sanitizer before encoding. A static field remembers the category of the most recent hit made
 * with one.
 */
package pl.prinodex.gemiusprismclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One Gemius Prism hit: what was seen or done (category), on which material, by which client.
 * Its final URL is the hit collector address with the hit's values as query parameters; a hit
 * without a collector address or identifier has no URL and is not sent.
 */
public class GemiusPrismHit {

    /** Category of the last hit made, used as extra info of keep-alives. */
    static String lastCategory;

    /**
     * goalName and category always hold the same value.
     */
    private final String goalName;
    private final String category;
    private final String media;
    private final boolean offline;
    /**
     * Taken when the hit is built, and also sent as the ts parameter.
     */
    private final String hitDate;
    private final String finalHitURL;
    /**
     * Zero until setSendTime is called.
     */
    private long sendTime;

    public GemiusPrismHit(String hitUrl, String gemiusId, String version, String operatingSystem, String vendor, String hardware,
                          String category, String extraInfo, String categoryId, String mediaId, String title, String playerInfo,
                          long durationMs, String quality, int value, int position, String searchValue, boolean offline,
                          String client, String platform, String action) {
        // A null category is replaced with an empty string here, so the utils are never built with
        // null.
        GemiusPrismHitUtils utils = new GemiusPrismHitUtils(category != null ? category : "");
        this.goalName = category;
        this.category = category;
        this.media = mediaId;
        this.offline = offline;
        this.hitDate = utils.getCurrentFormattedDate();
        // Updated even when the hit gets no URL below.
        if (category != null) {
            lastCategory = category;
        }
        // Without a collector address, an id or a category, getFinalHitURL returns null.
        if (hitUrl == null || gemiusId == null || category == null) {
            finalHitURL = null;
            return;
        }
        StringBuilder url = new StringBuilder(hitUrl.startsWith("http") ? hitUrl : "http://" + hitUrl);
        // An address that already has a query gets the new parameters after &.
        url.append(hitUrl.contains("?") ? "&" : "?");
        url.append("id=").append(encode(gemiusId));
        add(url, "et", action);
        add(url, "cat", utils.sanitizeParam(category));
        add(url, "ext", utils.sanitizeParam(extraInfo));
        add(url, "catid", categoryId);
        add(url, "media", mediaId);
        add(url, "title", utils.sanitizeParam(title));
        add(url, "player", playerInfo);
        if (durationMs != GemiusPrismParams.UNSET_LONG) {
            // Sent as a bucket of whole minutes: 150000 ms gives 2, and 59999 ms gives 0; a
            // negative duration uses UNSET_DURATION instead.
            add(url, "dur", utils.getDurationBucket(durationMs < 0 ? GemiusPrismParams.UNSET_DURATION : durationMs / 60000));
        }
        add(url, "q", quality);
        // The sentinels UNSET_INT_1 and UNSET_INT_2 leave val and pos out, so a real value equal
        // to a sentinel is never sent.
        if (value != GemiusPrismParams.UNSET_INT_1) {
            add(url, "val", String.valueOf(value));
        }
        if (position != GemiusPrismParams.UNSET_INT_2) {
            add(url, "pos", String.valueOf(position));
        }
        add(url, "search", utils.sanitizeParam(searchValue));
        add(url, "client", client);
        add(url, "pl", platform);
        add(url, "os", operatingSystem);
        add(url, "ver", version);
        add(url, "vendor", vendor);
        add(url, "hw", hardware);
        add(url, "ts", hitDate);
        finalHitURL = url.toString();
    }

    /**
     * A null value is left out entirely rather than sent empty.
     */
    private static void add(StringBuilder url, String key, String value) {
        if (value != null) {
            url.append('&').append(key).append('=').append(encode(value));
        }
    }

    /**
     * URLEncoder turns spaces into + and other reserved characters into %XX; every JVM must
     * support UTF-8, so the fallback to the raw value is not reached in practice.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public String getGoalName() {
        return goalName;
    }

    public String getCategory() {
        return category;
    }

    public String getMedia() {
        return media;
    }

    public boolean isOffline() {
        return offline;
    }

    public String getHitDate() {
        return hitDate;
    }

    public String getFinalHitURL() {
        return finalHitURL;
    }

    /**
     * System.nanoTime at which the hit may go; 0 sends it at once.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
