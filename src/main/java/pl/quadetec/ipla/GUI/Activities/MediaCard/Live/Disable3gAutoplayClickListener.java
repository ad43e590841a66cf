/*
 * Handles the 3g dialog's option that sets the settings_3g_autoplay preference to false and then
 * dismisses the dialog tagged "3g", and unlike the enabling listener it does not ask the presenter
 * to retry.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class Disable3gAutoplayClickListener implements View.OnClickListener {
    final LiveOverviewBaseActivity activity;

    Disable3gAutoplayClickListener(LiveOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        SharedPreferencesUtils.putBoolean("settings_3g_autoplay", false);
        DialogManager.dismissDialog(activity, "3g");
    }
}
