/*
 * Second-screen variant of the full video GUI. It inflates its own layout, looks up an extra top
 * bar and hides the dual-screen button. It reports a fixed 68 dp bottom height while visible and
 * re-applies the selection kept in guiState after a configuration change.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Measures;
import pl.prinodex.iplagui.R;

public class LgSecondScreenGui extends MainVideoGuiFull {
    public RelativeLayout topLayout;

    public LgSecondScreenGui(Context context, GuiState guiState, GuiUpdateCallback guiUpdateCallback) {
        super(context, guiState,guiUpdateCallback);
        initLayout();
    }

    private void initLayout() {
        bindViews();
        setupViews();
    }

    @Override
    public void setTopBarVisible(boolean topBarVisible) {
        // Guarded so that a call made before bindViews has found the top layout does nothing; GONE
        // also frees the bar's space in the layout.
        if (topLayout != null) {
            topLayout.setVisibility(topBarVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public int getBottomHeight() {
        return isVisible() ? Measures.dpToPx(68) : 0;
    }

    @Override
    public int getId() {
        return R.layout.gui_lg_second_screen;
    }

    /**
     * Called by the system when the device configuration changes while your activity is running.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshSelection();

    }

    private void refreshSelection() {
        if (guiState.selectedItems != null) {
            setSelectedItems(guiState.selectedItems);
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        topLayout = (RelativeLayout) this.findViewById(R.id.gui_top);
        // INVISIBLE hides the button but keeps its space in the layout.
        dualScreenButton.setVisibility(INVISIBLE);
    }
}
