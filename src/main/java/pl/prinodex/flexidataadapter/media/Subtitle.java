/*
 * Describes one subtitle track and maps its format between strings and an enum.
 */
package pl.prinodex.flexidataadapter.media;

public class Subtitle {
    public enum SubtitlesFormat {
        SRT,
        STL,
        UNKNOWN
    }

    public String   id;
    public String   name;
    public String   url;
    public SubtitlesFormat format;
    public boolean  isDefault;
    public boolean  forced;

    /**
     * Returns null for UNKNOWN; format must be set first, since a switch on a null enum throws
     * NullPointerException.
     */
    public String getFormatString() {
        switch (format) {
            case SRT: return "srt";
            case STL: return "stl";
            default: return null;
        }
    }

    /**
     * Matching is case-sensitive, so "SRT" becomes UNKNOWN; a null argument throws
     * NullPointerException.
     */
    public void setFormat(String formatStr) {
        if (formatStr.equals("srt")) {
            this.format = SubtitlesFormat.SRT;
        } else if (formatStr.equals("stl")) {
            this.format = SubtitlesFormat.STL;
        } else {
            this.format = SubtitlesFormat.UNKNOWN;
        }
    }
}
