// Stand-in for mediarouter-v7 (not served): the cast button. A click opens the chooser dialog
// (or the controller dialog while a route is connected) from the dialog factory.
package android.support.v7.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.media.MediaRouteSelector;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    private static final String CHOOSER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteChooserDialogFragment";

    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private Drawable mRemoteIndicator;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        dialogFactory = factory;
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        mRemoteIndicator = drawable;
        setBackground(drawable);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return showDialog() || handled;
    }

    public boolean showDialog() {
        FragmentActivity activity = activity(getContext());
        // The library throws IllegalStateException when the context is not a FragmentActivity,
        // while this stub returns false.
        if (activity == null) {
            return false;
        }
        // This stub always shows the chooser and never passes it the selector, while the library
        // shows the controller dialog when a route is connected.
        dialogFactory.onCreateChooserDialogFragment()
                .show(activity.getSupportFragmentManager(), CHOOSER_FRAGMENT_TAG);
        return true;
    }

    private static FragmentActivity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
