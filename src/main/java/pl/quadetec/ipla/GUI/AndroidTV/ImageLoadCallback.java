/*
 * Handles the second attempt at the packet details background, created by ImageLoadTask when its
 * own load is cancelled. A loaded bitmap is cropped to a wide aspect and shown under a scrim. A
 * failure or a second cancellation sets the presenter's default background, so no further retry
 * follows.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ScrimDrawable;

class ImageLoadCallback implements ImageLoadingListener {


    final ImageLoadTask task;

    ImageLoadCallback( ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view){
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        task.presenter.setBackgroundDrawable(task.presenter.defaultBackground);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        task.presenter.setBackgroundDrawable(task.presenter.defaultBackground);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        task.presenter.setBackgroundDrawable(new ScrimDrawable(ArtworkUtils.cropToWideAspect(loadedImage)));
    }


}
