/*
 * Listener for the first load of the home background image. A loaded bitmap goes to the fragment's
 * updateBackground, and a failure shows the default background.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * First background load attempt; onLoadingCancelled triggers one retry through ImageLoadRetryListener.
 */
class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final HomeRowsFragment fragment;
    ImageLoadListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The isAdded check leaves the background alone once the fragment is no longer attached.
        if (fragment.isAdded()) {
            fragment.backgroundManager.setDrawable(fragment.defaultBackground);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // With no backgroundUri, this does nothing and the current background stays.
        if (fragment.backgroundUri != null) {
            // The retry reloads backgroundUri as it is now, which may differ from the cancelled
            // imageUri. The retry listener gets this listener so it can reach the fragment.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(fragment.backgroundUri.toString(), new ImageLoadRetryListener(this));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        // Unlike the failure path, there is no isAdded check here, so updateBackground receives
        // the bitmap whether or not the fragment is still attached.
        fragment.updateBackground(loadedImage);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
