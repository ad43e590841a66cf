/*
 * Plain data holder for a partner's id, title and thumbnail, with no behavior.
 */
package pl.quadetec.ipla.Media;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

public class Partner {

    public String id;
    public String title;
    public Thumbnail thumbnail;

}
