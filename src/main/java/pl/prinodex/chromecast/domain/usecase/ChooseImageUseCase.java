/*
 * Picks one image from cast media metadata by choosing the image whose width is nearest a target
 * width. It returns null when there is no metadata or the metadata has no images.
 */
package pl.prinodex.chromecast.domain.usecase;

import b.a.G;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

public class ChooseImageUseCase {

    public WebImage chooseImage(MediaMetadata metadata, @G ImageHints hints) {
        if (metadata == null || !metadata.hasImages())
            return null;
        return closestImage(metadata.getImages(), hints.getWidthInPixels());
    }

    /**
     * Linear scan that starts from the first image; the strict less-than keeps the earliest image
     * on ties. For a target of 600 and widths 480, 720 and 1280, the diffs are 120, 120 and 680,
     * so 480 is picked.
     */
    private WebImage closestImage(List<WebImage> images, int width) {
        if (images.isEmpty())
            return null;

        WebImage closestImage = images.get(0);
        int diff = Math.abs(closestImage.getWidth() - width);

        for (WebImage image : images) {
            int imageDiff = Math.abs(image.getWidth() - width);
            if (imageDiff < diff) {
                diff = imageDiff;
                closestImage = image;
            }
        }

        return closestImage;
    }

    public WebImage chooseDefaultImage(MediaMetadata metadata) {
        if (metadata == null || !metadata.hasImages())
            return null;

        // Without hints, a fixed 1080-pixel width is the target.
        return closestImage(metadata.getImages(), 1080);
    }
}
