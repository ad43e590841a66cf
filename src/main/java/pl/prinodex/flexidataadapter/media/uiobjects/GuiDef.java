/*
 * Mutable holder for one media item's display data: a title, a description, an image URL, pixel
 * width and height, identifiers, a category and a price kept as text. Each field has a plain
 * getter and setter with no checks, so nulls and any int value are accepted. Fields that were
 * never set read back as null or 0. Callers fill the object through the setters and read it back
 * later.
 */
package pl.prinodex.flexidataadapter.media.uiobjects;

public class GuiDef {

    private String title;
    private String description;
    private String imageUrl;
    private int width;
    private int height;
    private String mediaId;
    private int cpid;
    private String category;
    /**
     * The price is stored as a ready-made string, so no parsing, rounding or currency handling
     * happens here.
     */
    private String priceString;

    public String getCategory() {
        return category;
    }

    public int getCpid() {
        return cpid;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPriceString() {
        return priceString;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
