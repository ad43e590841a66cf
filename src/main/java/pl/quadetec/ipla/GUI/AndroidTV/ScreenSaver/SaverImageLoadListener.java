/*
 * Receives the screensaver image load. A loaded bitmap is wrapped in a drawable and passed to the
 * fragment's transition, and a failed load closes the screensaver activity. Both paths act only
 * while the fragment still has an activity and is added, so a result that arrives after the
 * fragment is gone is dropped. Start and cancellation are ignored.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class SaverImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ScreenSaverFragment fragment;

    SaverImageLoadListener(ScreenSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        if (this.fragment.getActivity() != null) {
            if (this.fragment.isAdded()) {
                this.fragment.getActivity().finish();
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        if (this.fragment.getActivity() != null) {
            if (this.fragment.isAdded()) {
                // The main image view is the target; the transition checks whether it already
                // holds an image to crossfade from.
                this.fragment.showImage(this.fragment.imageSwitcher, new BitmapDrawable(this.fragment.getResources(), bitmap));
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }
}
