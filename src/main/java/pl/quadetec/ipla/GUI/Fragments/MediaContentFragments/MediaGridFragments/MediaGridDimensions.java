package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

/**
 * Pixel sizes of one grid element. As filled here, totalWidth and rowWidth hold heights.
 */
public class MediaGridDimensions {
    public int totalWidth; //for entire element
    public int rowWidth; //posterHeight + descriptionHeight
    public int columnWidth; //width of poster or thumbnail
    public int thumbnailHeight;
    public int descriptionHeight;
    public int posterHeight;
}
