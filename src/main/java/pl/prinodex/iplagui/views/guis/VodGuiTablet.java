/*
 * Tablet VOD GUI on the gui_vod layout. The title shows only in landscape, the settings panel is
 * pinned bottom-right, the top layout is never toggled, and the bottom height comes from measuring
 * the bottom bar.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.iplagui.R;

public class VodGuiTablet extends MainVideoGuiFull {

    public VodGuiTablet(Context context) {
        // Passes null for state and update callback.
        this(context, null, null);
    }

    @Override
    int getBottomHeight() {
        // measure the bottom bar if it has not been laid out yet
        if(bottomLayout.getMeasuredHeight() == 0)
            bottomLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Returns the measured height whether or not the GUI is visible, unlike the phone variant,
        // which returns 0 when hidden.
        return bottomLayout.getMeasuredHeight();
    }
    
    public VodGuiTablet(Context context, GuiState state, GuiUpdateCallback updateCallback) {
        super(context, state, updateCallback);
        findViews();
        scheduleHide();
    }

    @Override
    public int getId() {
        return R.layout.gui_vod;
    }

    @Override
    void refreshLayout() {
        // Only clears the settings button's selected state. The base refreshLayout is not called.
        settingsButton.setSelected(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait uses INVISIBLE, so the title keeps its space in the layout.
        int titleVisbility = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? VISIBLE : INVISIBLE;

        titleText.setVisibility(titleVisbility);
    }

    @Override
    void setTopLayoutVisible(boolean visible) {
    }

    @Override
    void scheduleHide() {
        super.scheduleHide();
    }

    @Override
    void findViews() {
        super.findViews();
        // Applies the same orientation rule at setup, because onConfigurationChanged runs only on
        // later changes.
        int titleVisibility = Screen.isLandscape(getContext()) ?
                VISIBLE : INVISIBLE;
        titleText.setVisibility(titleVisibility);
    }

    @Override
    protected void showSettings() {
        super.showSettings();
        // Skipped when settings is null. New WRAP_CONTENT params replace the previous layout
        // params entirely.
        if(settings != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            settings.setLayoutParams(params);
        }
    }

}
