/*
 * Shows the screensaver images. When its view is created it finds the main and secondary image
 * views and registers a callback with the screensaver manager. Each URL the manager reports is
 * loaded through the image loader, and each loaded bitmap is passed to a runnable on the UI thread
 * that fades it in. The manager's timer runs only between onResume and onPause.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import pl.quadetec.ipla.General.session.ScreenSaverManager;
import pl.quadetec.ipla.R;

public class ScreenSaverFragment extends DialogFragment {
    private static final boolean ENABLED = true;
    ImageView imageSwitcher;
    ImageView secondaryImageSwitcher;
    Drawable placeholderDrawable;

    final void showImage(ImageView imageView, Drawable drawable)
    {
        try {
            // View work is posted to the UI thread; with no activity, getActivity() returns null
            // and this call throws, which the catch handles.
            this.getActivity().runOnUiThread(new CrossfadeRunnable(this, imageView, drawable));
        } catch (Throwable e) {
            // A failed post closes the screensaver, but only when an activity is still attached
            // and the fragment is added.
            if (this.getActivity() != null && this.isAdded()) {
                this.getActivity().finish();
            }
        }
    }

    final void loadImage(String url)
    {
        // A null URL is ignored, so no load starts and the current image stays on screen.
        if (url != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SaverImageLoadListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_screensaver, container, false);
        this.imageSwitcher = (ImageView) view.findViewById(R.id.image_switcher);
        this.secondaryImageSwitcher = (ImageView) view.findViewById(R.id.image_switcher2);
        this.placeholderDrawable = this.getResources().getDrawable(R.drawable.no_thumbnail);
        // Registering on each view creation points the manager at this fragment's current views.
        ScreenSaverManager.getInstance().setListener(new SaverUrlCallback(this));
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stopping here and starting in onResume keep the manager's timer running only while the
        // fragment is resumed.
        ScreenSaverManager.getInstance().stopTimer();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ScreenSaverManager.getInstance().startTimer();
    }
}
