/*
 * Handles the notification opt-in box: checking registers with Pushwoosh and unchecking
 * unregisters, then a notifications event reports the new state and it is saved as "spam".
 */
package pl.quadetec.ipla.GUI.settings;

import android.widget.CompoundButton;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.push.PushwooshManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class SpamCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    SpamCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PushwooshManager.getInstance().register();
        } else {
            PushwooshManager.getInstance().unregister();
        }
        AppEvents.getInstance().sendEvent(AppEventFactory.notificationsEvent(isChecked));
        // Saved last, so the stored flag changes only after the register or unregister call
        // returns without throwing.
        SharedPreferencesUtils.putBoolean("spam", isChecked);
    }
}
