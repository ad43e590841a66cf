/*
 * Starts the packet poster load for PacketCardDetailsFragment. ImageLoadListener then handles the
 * placeholder, the result and the retry.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads the packet's square icon url as the poster, with a fixed aspect ratio.
 */
class ProgressImageLoader implements Runnable {

    final PacketCardDetailsFragment presenter;
    final TvActionRowPresenter callback;

    ProgressImageLoader(PacketCardDetailsFragment presenter, TvActionRowPresenter callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = presenter.packet.getIconSquareUrl();
        // The ratio of 1 is set before the url check, so it applies even when no image is loaded.
        presenter.detailsPresenter.setAspectRatio(1);
        if (url != null && !url.isEmpty()) {
            ImageLoader.getInstance().loadImage(url, new ImageLoadListener(this, url));
        }
    }


}
