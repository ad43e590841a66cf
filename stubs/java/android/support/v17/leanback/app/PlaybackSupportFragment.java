// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Playback controls over the video (support-library fragment): the rows of the adapter. */
public class PlaybackSupportFragment extends Fragment {
    public static final int BG_NONE = 0;
    public static final int BG_DARK = 1;
    public static final int BG_LIGHT = 2;

    private RowsView rowsView;
    private ObjectAdapter adapter;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;
    private int backgroundType = BG_DARK;
    private boolean fadingEnabled = true;
    private boolean controlsShown = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rowsView = new RowsView(inflater.getContext());
        rowsView.setOnItemViewClickedListener(clickedListener);
        rowsView.setOnItemViewSelectedListener(selectedListener);
        rowsView.setAdapter(adapter);
        applyBackground();
        return rowsView.scrollView;
    }

    @Override
    public void onDestroyView() {
        if (rowsView != null)
            rowsView.setAdapter(null);
        rowsView = null;
        super.onDestroyView();
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        if (rowsView != null)
            rowsView.setAdapter(adapter);
    }

    public ObjectAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
        if (rowsView != null)
            rowsView.setOnItemViewClickedListener(listener);
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
        if (rowsView != null)
            rowsView.setOnItemViewSelectedListener(listener);
    }

    public void setBackgroundType(int type) {
        backgroundType = type;
        applyBackground();
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    /**
     * The flag is only stored here, so this stub never hides the controls on its own, unlike the
     * library, which fades them out after a delay while fading is enabled.
     */
    public void setFadingEnabled(boolean enabled) {
        fadingEnabled = enabled;
    }

    public boolean isFadingEnabled() {
        return fadingEnabled;
    }

    /** Newer name of setFadingEnabled: whether the controls hide themselves after a while. */
    public void setControlsOverlayAutoHideEnabled(boolean enabled) {
        setFadingEnabled(enabled);
    }

    public boolean isControlsOverlayAutoHideEnabled() {
        return isFadingEnabled();
    }

    /** Shows the controls again after they faded out. */
    public void tickle() {
        showControlsOverlay(true);
    }

    /**
     * runAnimation is ignored here and in hideControlsOverlay: the visibility switches at once,
     * without the library's fade animation.
     */
    public void showControlsOverlay(boolean runAnimation) {
        controlsShown = true;
        if (rowsView != null)
            rowsView.scrollView.setVisibility(View.VISIBLE);
    }

    public void hideControlsOverlay(boolean runAnimation) {
        controlsShown = false;
        if (rowsView != null)
            rowsView.scrollView.setVisibility(View.INVISIBLE);
    }

    public boolean isControlsOverlayVisible() {
        return controlsShown;
    }

    private void applyBackground() {
        if (rowsView == null)
            return;
        rowsView.scrollView.setBackgroundColor(backgroundType == BG_DARK ? 0x99000000
                : backgroundType == BG_LIGHT ? 0x33FFFFFF : 0x00000000);
    }
}
