/*
 * Live-stream GUI for the second screen. It swaps in its own layout, hides the live dual-screen
 * button once the parent has bound its views, and re-applies the selected items from guiState when
 * the configuration changes.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.content.res.Configuration;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.iplagui.R;

public class LgSecondScreenLiveGui extends LiveGui {

    /**
     * Chains to the full constructor with a null state and callback; the three-argument form turns
     * animations on.
     */
    public LgSecondScreenLiveGui(Context context) {
        this(context, null, null);
    }

    public LgSecondScreenLiveGui(Context context, GuiState guiState, GuiUpdateCallback guiUpdateCallback) {
        this(context, guiState, guiUpdateCallback, true);
    }

    public LgSecondScreenLiveGui(Context context, GuiState guiState, GuiUpdateCallback guiUpdateCallback, boolean animationsEnabled) {
        super(context, guiState, guiUpdateCallback, animationsEnabled);
    }

    @Override
    public int getId() {
        return R.layout.gui_live_lg_second_screen;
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
        // With no stored selection, the views keep the state the parent gave them.
        if (guiState.selectedItems != null) {
            setSelectedItems(guiState.selectedItems);
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        liveDualScreenButton.setVisibility(INVISIBLE);
    }
}
