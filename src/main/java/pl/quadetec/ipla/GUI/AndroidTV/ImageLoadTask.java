/*
 * Loads the packet details background for a PacketCardDetailsFragment. A loaded bitmap is cropped
 * to a wide aspect and shown under a scrim. A failure sets the fragment's default background, and
 * a cancellation passes the same url to ImageLoadCallback. None of these steps checks whether the
 * fragment is still attached.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ScrimDrawable;

class ImageLoadTask implements ImageLoadingListener {


    final PacketCardDetailsFragment presenter;
    /**
     * The stored url is the one the cancellation retry reloads.
     */
    final String url;

    ImageLoadTask( PacketCardDetailsFragment presenter,  String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        presenter.setBackgroundDrawable(presenter.defaultBackground);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Retry the load once when it was cancelled
        ImageLoader.getInstance().loadImage(url, new ImageLoadCallback(this));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        presenter.setBackgroundDrawable(new ScrimDrawable(ArtworkUtils.cropToWideAspect(loadedImage)));
    }
}
