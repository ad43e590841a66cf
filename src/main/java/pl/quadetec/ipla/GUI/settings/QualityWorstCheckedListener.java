/*
 * Checking worst unchecks the best and last radios by hand, keeping the three quality radios
 * exclusive, then stores "quality_worst" as the default quality.
 */
package pl.quadetec.ipla.GUI.settings;

import android.widget.CompoundButton;

import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class QualityWorstCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    QualityWorstCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecks are ignored, including the false set here by another quality listener, so only
        // the newly selected radio writes the preference and the clearing cannot loop.
        if (isChecked) {
            this.settingsFragment.bestQualityRadio.setChecked(false);
            this.settingsFragment.lastQualityRadio.setChecked(false);
            SharedPreferencesUtils.putString("settings_quality_default", "quality_worst");
        }
    }
}
