/*
 * Handles the reload of a cancelled poster load, created by ImageLoadListener. On success it shows
 * the bitmap, provided the presenter still has an activity. On failure it shows the placeholder.
 * All other events keep the base class's empty behavior.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class ImageShownListener extends SimpleImageLoadingListener {
    final ImageLoadListener loader;

    ImageShownListener(ImageLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                              Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loader.task.presenter.getActivity() != null)
            loader.task.callback.setImageBitmap(loader.task.presenter.getActivity(), loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                              FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The placeholder is taken from the process-wide resources, so this path does not need an
        // attached fragment.
        loader.task.callback.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.loading_image_placeholder));
    }


}
