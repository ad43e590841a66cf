/*
 * Data holder for one related-content entry. It keeps ids, a type and preformatted display
 * strings, all set once in the constructor, plus a last-seen percentage and a last flag that
 * starts false and changes only through setLast.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

public class SeeAlsoItem {

    String mediaDefId;
    String type;
    String displayedTitle;
    String displayedPrice;
    String displayedDuration;
    String displayedCategory;
    String guideItem;
    /**
     * Stored as given; no range is checked here.
     */
    double lastSeenPercent;
    boolean last;

    public SeeAlsoItem(String mediaDefId, String type, String displayedTitle, String displayedPrice, String displayedDuration, String displayedCategory, String guideItem, double lastSeenPercent) {
        this.mediaDefId = mediaDefId;
        this.type = type;
        this.displayedTitle = displayedTitle;
        this.displayedPrice = displayedPrice;
        this.displayedDuration = displayedDuration;
        this.displayedCategory = displayedCategory;
        this.guideItem = guideItem;
        this.lastSeenPercent = lastSeenPercent;
    }

    /**
     * All three formatting parameters are ignored, and the stored duration string is returned
     * unchanged.
     */
    public String getDisplayedDuration(int parenthesesType, int minutesType, boolean cutMinute) {
        return displayedDuration;
    }

    public String getDisplayedCategory() {
        return displayedCategory;
    }

    public String getDisplayedPrice() {
        return displayedPrice;
    }

    public String getDisplayedTitle() {
        return displayedTitle;
    }

    public String getGuideItem() {
        return guideItem;
    }

    public double getLastSeenPercent() {
        return lastSeenPercent;
    }

    public String getMediaDefId() {
        return mediaDefId;
    }

    public String getType() {
        return type;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public String toString(){
        // Joins the title, media definition id and type with single spaces; null fields print as
        // "null".
        return displayedTitle + " " + getMediaDefId() + " " + type;
    }

    public boolean isLast() {
        return last;
    }
}
