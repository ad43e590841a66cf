/*
 * Product subtypes, each paired with a lowercase string; getSubtype gives the string and
 * getFromString turns a string back into a constant.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums;

public enum ProductSubtype {
    VOD("vod"),
    MOVIE("movie"),
    LIVE("live"),
    TV("tv"),
    PACKET("packet"),
    BUNDLE("bundle");

    private final String subtype;

    ProductSubtype(String subtype) {
        this.subtype = subtype;
    }

    /**
     * Matching is exact and case-sensitive, so "Movie" or "" falls back to VOD; a null argument
     * throws NullPointerException because equals is called on it.
     */
    public static ProductSubtype getFromString(String subtype) {
        if (subtype.equals(VOD.subtype)) {
            return VOD;
        }
        else if (subtype.equals(MOVIE.subtype)) {
            return MOVIE;
        }
        else if (subtype.equals(LIVE.subtype)) {
            return LIVE;
        }
        else if (subtype.equals(TV.subtype)) {
            return TV;
        }
        else if (subtype.equals(PACKET.subtype)) {
            return PACKET;
        }
        else if (subtype.equals(BUNDLE.subtype)) {
            return BUNDLE;
        }
        return VOD;
    }

    public String getSubtype() {
        return subtype;
    }
}
