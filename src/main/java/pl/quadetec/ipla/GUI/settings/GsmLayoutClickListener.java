/*
 * Lets a tap anywhere on the GSM row invert gsmCheckBox, and that change fires
 * Autoplay3gCheckedListener, which saves the new state.
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

class GsmLayoutClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    GsmLayoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.gsmCheckBox.setChecked(!this.settingsFragment.gsmCheckBox.isChecked());
    }
}
