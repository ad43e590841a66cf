/*
 * Handles the 3g dialog's option that sets the settings_3g_autoplay preference to true, dismisses
 * the dialog tagged "3g" and asks the activity's presenter to retry.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class Enable3gAutoplayClickListener implements View.OnClickListener {
    final LiveOverviewBaseActivity activity;

    Enable3gAutoplayClickListener(LiveOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        SharedPreferencesUtils.putBoolean("settings_3g_autoplay", true);
        DialogManager.dismissDialog(activity, "3g");
        // The retry comes last, after the preference is written and the dialog is closed, so it
        // runs with the new setting already stored.
        activity.presenter.retry();
    }
}
