/*
 * Starts the poster load for the media details screen. It picks a width by media type and asks the
 * artwork thumbnail for a url at that width and its matching height. It sets the details
 * presenter's aspect ratio from that url, then shows a placeholder until PosterLoadingListener
 * gets the image.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import com.nostra13.universalimageloader.core.ImageLoader;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.R;

class PosterLoadTask implements Runnable {

    final MediaCardDetailsFragment fragment;
    final TvActionRowPresenter callback;

    PosterLoadTask(MediaCardDetailsFragment fragment, TvActionRowPresenter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thumbnail thumb = fragment.getArtwork(fragment.media);
            // Movies use a width of 300, and every other media type uses 350.
            int wantedWidth = (fragment.media.getType() == MEDIA_TYPE.MOVIE) ? 300 : 350;
            thumb.getHeightForWidth(wantedWidth, false);


            String posterUrl = thumb.getUrl(wantedWidth, thumb.getHeightForWidth(wantedWidth, false), false);
            fragment.detailsPresenter.setAspectRatio(thumb.getRatioForUrl(posterUrl));
            callback.setImageDrawable(fragment.getResources().getDrawable(R.drawable.loading_image_placeholder));
            // A null or empty url leaves the placeholder in place. A null thumbnail throws, and
            // the catch prints the exception.
            if (posterUrl != null && !posterUrl.isEmpty())
                ImageLoader.getInstance().loadImage(posterUrl, new PosterLoadingListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
