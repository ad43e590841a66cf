/*
 * Receives the bitmap for a selected card's background and installs it, behind a scrim, as the
 * screen background.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

import android.graphics.Bitmap;
import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ScrimDrawable;

class ThumbnailLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final TvSearchFragment fragment;

    ThumbnailLoadListener(TvSearchFragment self) {
        fragment = self;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // backgroundManager is null when setupBackground failed, and then nothing is drawn.
            if (fragment.backgroundManager != null) {
                // A null bitmap falls back to the default background. Any exception from the
                // manager is swallowed, so a failed image leaves the previous background in place.
                if (loadedImage != null)
                    fragment.backgroundManager.setDrawable(new ScrimDrawable(loadedImage));
                else
                    fragment.backgroundManager.setDrawable(fragment.defaultBackground);
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
