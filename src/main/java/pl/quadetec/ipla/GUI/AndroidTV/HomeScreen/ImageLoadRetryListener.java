/*
 * Listener for the single retry started by ImageLoadListener, reaching the fragment through its
 * owner. A loaded bitmap goes to updateBackground. Both a failure and a second cancellation fall
 * back to the default background instead of retrying, so retries never chain.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadRetryListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageLoadListener owner;
    ImageLoadRetryListener(ImageLoadListener owner) { this.owner = owner; }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Both fallback paths skip the change once the fragment is detached.
        if (owner.fragment.isAdded()) {
            owner.fragment.backgroundManager.setDrawable(owner.fragment.defaultBackground);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (owner.fragment.isAdded()) {
            owner.fragment.backgroundManager.setDrawable(owner.fragment.defaultBackground);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        owner.fragment.updateBackground(loadedImage);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
