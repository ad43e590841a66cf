/*
 * Stores each toggle of downloadSdCheckBox as the "settings_download_on_sd" boolean preference,
 * which SettingsFragment.loadSettings reads back with false as the default.
 */
package pl.quadetec.ipla.GUI.settings;

import android.widget.CompoundButton;

import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class DownloadSdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DownloadSdCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferencesUtils.putBoolean("settings_download_on_sd", isChecked);
    }
}
