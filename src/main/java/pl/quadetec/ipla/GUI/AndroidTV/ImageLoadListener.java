/*
 * Listens to the packet poster load that ProgressImageLoader starts. Start and failure show the
 * placeholder drawable, and completion shows the bitmap. A cancellation reloads the same url
 * through ImageShownListener. Each step first checks that the presenter fragment is still added,
 * because it reads that fragment's resources or activity.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.quadetec.ipla.R;

class ImageLoadListener implements ImageLoadingListener {

    final ProgressImageLoader task;
    /**
     * The url is kept so that a cancelled load can be reloaded. The imageUri argument is not used
     * for the retry.
     */
    final String url;

    ImageLoadListener(ProgressImageLoader task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (task.presenter.isAdded())
            task.callback.setImageDrawable(task.presenter.getResources().getDrawable(R.drawable.loading_image_placeholder));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (task.presenter.isAdded())
            task.callback.setImageDrawable(task.presenter.getResources().getDrawable(R.drawable.loading_image_placeholder));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (!task.presenter.isAdded())
            return;
        ImageLoader.getInstance().loadImage(this.url, new ImageShownListener(this));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (task.presenter.getActivity() != null && task.presenter.isAdded())
            task.callback.setImageBitmap(task.presenter.getActivity(), loadedImage);
    }
}
