/*
 * Receives the poster bitmap for the media details screen. If the media has a positive watched
 * position, the bitmap returned by drawProgressBar replaces the loaded one. The result is posted
 * to the activity's UI thread through PosterUiRunnable. A failed load shows the placeholder
 * instead.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;

class PosterLoadingListener extends SimpleImageLoadingListener {

    final PosterLoadTask task;

    PosterLoadingListener(PosterLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                              Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        Bitmap bitmapForDraw = loadedImage;
        int progress;
        String id = task.fragment.media.getMediaId();
        // The watched position is cast to int. A value of zero or below shows the plain bitmap,
        // while 42, for example, draws a progress bar.
        progress = (int) WatchedContentManager.getInstance().getWatchedPosition(id);
        if (progress > 0) {
            bitmapForDraw = task.fragment.drawProgressBar(loadedImage, progress);
        }

        // If there is no activity, the prepared bitmap is discarded.
        if (task.fragment.getActivity() != null)
            try {
                final Bitmap finalBitmapForDraw = bitmapForDraw;
                task.fragment.getActivity().runOnUiThread(new PosterUiRunnable(this,finalBitmapForDraw));
            } catch (Exception e) {
                 e.printStackTrace();
            }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                              FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        try {
            // The placeholder is set directly in the callback. A failure here, such as unavailable
            // resources, is logged and not rethrown.
            task.callback.setImageDrawable(task.fragment.getResources().getDrawable(R.drawable.loading_image_placeholder));
        } catch (Exception e) {
            AppUtils.logException("Unable to set placeholder", e);
        }
    }


}
