// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Playback controls shown over the video: the rows of the adapter, shown and hidden on input. */
public class PlaybackOverlayFragment extends DetailsFragment {
    public static final int BG_NONE = 0;
    public static final int BG_DARK = 1;
    public static final int BG_LIGHT = 2;

    private int backgroundType = BG_DARK;
    private boolean fadingEnabled = true;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        applyBackground();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    public void setBackgroundType(int type) {
        backgroundType = type;
        applyBackground();
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setFadingEnabled(boolean enabled) {
        fadingEnabled = enabled;
    }

    public boolean isFadingEnabled() {
        return fadingEnabled;
    }

    /** Shows the controls again (they stay shown in the stand-in). */
    public void tickle() {
        if (rootView != null)
            rootView.setVisibility(View.VISIBLE);
    }

    private void applyBackground() {
        if (rootView == null)
            return;
        rootView.setBackgroundColor(backgroundType == BG_DARK ? 0x99000000
                : backgroundType == BG_LIGHT ? 0x33FFFFFF : 0x00000000);
    }
}
