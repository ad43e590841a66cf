/*
 * Toggles the settings panel: hides it when it is VISIBLE, and shows it when it is INVISIBLE or
 * GONE.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final MainVideoGuiFull full;

    ToggleVisibilityListener(MainVideoGuiFull full) {
        this.full = full;
    }

    @Override
    public void onClick(View v) {
        boolean visible = full.settings.getVisibility() == View.VISIBLE;
        if (visible) {
            full.hideSettings();
        } else {
            full.showSettings();
        }
    }
}
