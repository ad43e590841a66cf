/*
 * Checks lastQualityRadio when its row is tapped, so QualityLastCheckedListener unchecks the other
 * two radios and stores "quality_last".
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

class LastQualityLayoutClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    LastQualityLayoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.lastQualityRadio.setChecked(true);
    }
}
