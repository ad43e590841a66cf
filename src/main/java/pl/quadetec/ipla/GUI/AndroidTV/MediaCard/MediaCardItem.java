/*
 * Wraps one grid or row entry for the TV card presenters. It keeps the generic UIObject and, when
 * that object is a MediaDef, the same object typed as MediaDef. Selection, active state and
 * position index are plain values set by callers, and index is -1 until it is set.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Media.MediaDef;

public class MediaCardItem {
    UIObject item;
    MediaDef mediaDef;

    private boolean selected;
    boolean active = false;
    private int index = -1;

    /**
     * Both fields refer to the same MediaDef, so getItem() and getMediaDef() return one object.
     */
    public MediaCardItem(MediaDef item) {
        this.mediaDef = item;
        this.item = mediaDef;
    }

    public MediaCardItem(UIObject item) {
        this.item = item;
        // For any other object mediaDef stays null. Clicks then go through type dispatch instead
        // of the media card, and getArtwork() returns null.
        if (item instanceof MediaDef) {
            this.mediaDef = (MediaDef) item;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public UIObject getItem() {
        return item;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isActive() {
        return this.active;
    }


    public MediaDef getMediaDef() {
        return mediaDef;
    }

    /**
     * The pictures of the media shown by this card, or null for other objects.
     */
    public Thumbnail getArtwork() {
        return mediaDef != null ? mediaDef.getThumbnails() : null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
