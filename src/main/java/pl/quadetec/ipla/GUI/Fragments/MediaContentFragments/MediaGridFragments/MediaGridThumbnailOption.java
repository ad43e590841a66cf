/*
 * Thumbnail modes; MediaGrid passes MIXED_POSTERS_AND_THUMBNAILS to its adapter as flag 1 and any
 * other mode as 0.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

public enum MediaGridThumbnailOption {
    FORCE_THUMBNAILS,
    FORCE_POSTERS,
    MIXED_POSTERS_AND_THUMBNAILS
}
