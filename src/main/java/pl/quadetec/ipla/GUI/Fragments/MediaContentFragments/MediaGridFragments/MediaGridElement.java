/*
 * Pairs one media object with the thumbnail option that decides how it is drawn. shouldShowPoster
 * lets a forced option win and otherwise asks MediaUtils whether the media has a poster. The copy
 * constructor takes the media reference and the option from another element. Given null, it logs
 * an error and leaves both fields null.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.util.Log;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.Media.MediaUtils;

public class MediaGridElement {
    private MediaGridThumbnailOption thumbnailOption;
    private UIObject media;

    public MediaGridElement(UIObject media, MediaGridThumbnailOption thumbnailOnly) {
        this.media = media;
        this.thumbnailOption = thumbnailOnly;
    }

    public MediaGridThumbnailOption getThumbnailOption() {
        return thumbnailOption;
    }

    public UIObject getMedia() {
        return media;
    }

    public boolean shouldShowPoster() {
        if(thumbnailOption == MediaGridThumbnailOption.FORCE_POSTERS) {
            return true;
        }
        if(thumbnailOption == MediaGridThumbnailOption.FORCE_THUMBNAILS) {
            return false;
        }
        return MediaUtils.hasPoster(media);
    }

    public MediaGridElement(MediaGridElement element) {
        if (element != null) {
            media = element.getMedia();
            thumbnailOption = element.getThumbnailOption();
        }
        else {
            Log.e("MediaGridElement", "Copy failed! Null element");
        }
    }
}
