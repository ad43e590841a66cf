package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * First background load attempt; b triggers one retry through ImageLoadRetryListener.
 */
class ImageLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {
    final HomeRowsFragment fragment;
    ImageLoadListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void a(String imageUri, View view, FailReason failReason) {
        if (fragment.isAdded()) {
            // Checked against isAdded, since the fragment may be detached when the load fails.
            fragment.backgroundLoader.showResource(fragment.defaultBackgroundRes);
        }
    }

    @Override
    public void b(String imageUri, View view) {
        // With no backgroundUrl, b does nothing and the current background stays.
        if (fragment.backgroundUrl != null) {
            com.nostra13.universalimageloader.core.f_2.g().a(fragment.backgroundUrl.toString(), new ImageLoadRetryListener(this));
        }
    }

    @Override
    public void a(String imageUri, View view, final Bitmap loadedImage) {
        HomeRowsFragment.applyBackground(fragment, loadedImage);
    }

    @Override
    public void a(String imageUri, View view) {
    }
}
