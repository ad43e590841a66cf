/*
 * A flat view of a MediaDef for widgets that Jackson can serialize, holding titles, ids, image
 * URLs and analytics labels. The copying constructor takes the fields it needs from a MediaDef,
 * using a poster for premium media and fixed image sizes; fromMediaDefs converts whole lists. The
 * getters and setters form bean properties, and getIntMediaId is excluded from JSON.
 */
package pl.quadetec.ipla.Widgets;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.Reporting;

public class WidgetMediaDef {

    private String mediaId;

    private String imageUrl;
    private String posterImageUrl;

    private String title;
    private String gemiusPrismTitle;
    /**
     * Copied from isPremium, not from the media type.
     */
    private boolean isMovie = false;
    /**
     * Stays -1 when no MediaDef was given.
     */
    private int mediaCpid = -1;
    private MEDIA_TYPE type = MEDIA_TYPE.VOD;
    private String name;
    private String gemiusPrismCategoryPath;

    /**
     * Title, name and image URL start as empty strings rather than nulls; mediaId, posterImageUrl
     * and the analytics fields start as null.
     */
    public WidgetMediaDef() {
        this.title = "";
        this.name = "";
        this.imageUrl = "";
    }

    public WidgetMediaDef(MediaDef mediaDef) {
        this();

        // A null source keeps the defaults set by the no-arg constructor.
        if (mediaDef == null) {
            return;
        }

        // A null or empty title falls back to the name, which may itself be null or empty.
        if (mediaDef.getTitle() != null && !mediaDef.getTitle().isEmpty()) {
            this.title = mediaDef.getTitle();
        } else {
            this.title = mediaDef.getName();
        }

        this.isMovie = mediaDef.isPremium();
        this.mediaCpid = mediaDef.getMediaCpid();
        this.mediaId = mediaDef.getMediaId();
        this.type = mediaDef.getType();
        this.name = mediaDef.getName();

        // The square image is requested at 300 by 300 and the poster at 250 by 500, from whichever
        // Thumbnail pickArtwork returns.
        this.imageUrl = mediaDef.getThumbnails().getUrl(300, 300, false);
        this.posterImageUrl = pickArtwork(mediaDef).getUrl(250, 500, false);

        Reporting reporting = mediaDef.reporting;

        // Without reporting data or its prism block, both analytics fields stay null.
        if (reporting != null && reporting.prism != null) {
            this.gemiusPrismCategoryPath = reporting.prism.label;
            this.gemiusPrismTitle = reporting.prism.title;
        }


    }

    /**
     * A null list yields null rather than an empty list; null entries become default
     * WidgetMediaDefs.
     */
    public static List<WidgetMediaDef> fromMediaDefs(List<MediaDef> mediaDefs) {
        List<WidgetMediaDef> widgetMediaDefs = new ArrayList<>();

        if (mediaDefs == null) {
            return null;
        }

        for (MediaDef mediaDef : mediaDefs) {
            widgetMediaDefs.add(new WidgetMediaDef(mediaDef));
        }

        return widgetMediaDefs;
    }

    public String getGemiusPrismCategoryPath() {
        return gemiusPrismCategoryPath;
    }

    public void setGemiusPrismCategoryPath(String gemiusPrismCategoryPath) {
        this.gemiusPrismCategoryPath = gemiusPrismCategoryPath;
    }

    public String getGemiusPrismTitle() {
        return gemiusPrismTitle;
    }

    public void setGemiusPrismTitle(String gemiusPrismTitle) {
        this.gemiusPrismTitle = gemiusPrismTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A non-numeric or null id yields a random int seeded from the clock, so repeated calls on the
     * same object can return different values.
     */
    @JsonIgnore
    public int getIntMediaId() {
        try {
            return Integer.parseInt(mediaId);
        } catch (Exception e) {
            Random rnd = new Random(System.currentTimeMillis());
            return rnd.nextInt();
        }
    }

    public boolean getIsMovie() {
        return isMovie;
    }

    public void setIsMovie(boolean isMovie) {
        this.isMovie = isMovie;
    }

    public int getMediaCpid() {
        return mediaCpid;
    }

    public void setMediaCpid(int mediaCpid) {
        this.mediaCpid = mediaCpid;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosterImageUrl() {
        return posterImageUrl;
    }

    public void setPosterImageUrl(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MEDIA_TYPE getType() {
        return type;
    }

    public void setType(MEDIA_TYPE type) {
        this.type = type;
    }

    /**
     * Premium media use their posters when present; all other media, and premium media whose
     * getPosters() is null, use the thumbnails.
     */
    private static Thumbnail pickArtwork(MediaDef mediaDef) {

        if (mediaDef.isPremium() && mediaDef.getPosters() != null) {
            return mediaDef.getPosters();
        }

        return mediaDef.getThumbnails();
    }
}
