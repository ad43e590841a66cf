/*
 * Makes the whole best-quality row clickable by checking its radio, which fires
 * QualityBestCheckedListener to clear the other radios and save the choice.
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

class BestQualityLayoutClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    BestQualityLayoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.bestQualityRadio.setChecked(true);
    }
}
