/*
 * Sets the media details background from a loaded poster, wrapped in a scrim drawable. Without a
 * background manager, nothing happens. A null bitmap sets the fragment's default background
 * instead.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ScrimDrawable;

class PosterImageListener extends SimpleImageLoadingListener {
    final MediaCardDetailsFragment fragment;

    PosterImageListener(MediaCardDetailsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
        // Any exception while setting the drawable is swallowed, leaving the background as it was.
        try {
            if (fragment.backgroundManager != null) {
                if (loadedBitmap != null) {
                    fragment.backgroundManager.setDrawable(new ScrimDrawable(loadedBitmap));
                } else
                    fragment.backgroundManager.setDrawable(fragment.defaultBackground);
            }
        } catch (Exception ignored) {

        }
    }

}
