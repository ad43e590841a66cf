/*
 * Wraps a MediaDef as a NavigationObject whose name is the media's name, or null without one, and
 * whose value is always null.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

public class SubCategory implements NavigationObject, Serializable {

    private MediaDef mediaDef;

    @Override
    public String getName() {
        if (mediaDef !=null ) {
            return mediaDef.name;
        } else
            return null;
    }

    @Override
    public String getValue() {
       return null;
    }

    public SubCategory(MediaDef mediaDef) {
        this.mediaDef = mediaDef;
    }

    public MediaDef getSubCategory() {
        return mediaDef;
    }

    public Thumbnail getThumbnails() {
        // Unlike getName there is no null check, so a null mediaDef throws NullPointerException
        // here.
        return mediaDef.thumbnails;
    }
}
