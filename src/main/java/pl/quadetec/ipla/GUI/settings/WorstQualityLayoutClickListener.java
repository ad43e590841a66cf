/*
 * Checks worstQualityRadio when its row is tapped, so QualityWorstCheckedListener clears the other
 * two radios and stores "quality_worst".
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

class WorstQualityLayoutClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    WorstQualityLayoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.worstQualityRadio.setChecked(true);
    }
}
