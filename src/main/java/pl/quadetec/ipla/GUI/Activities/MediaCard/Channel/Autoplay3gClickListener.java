/*
 * Handles the confirm click on the dialog tagged "3g". It saves settings_3g_autoplay as true,
 * dismisses that dialog, and has the activity's presenter reload its data.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class Autoplay3gClickListener implements View.OnClickListener {
    final ChannelOverviewBaseActivity activity;

    Autoplay3gClickListener(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferencesUtils.putBoolean("settings_3g_autoplay", true);
        DialogManager.dismissDialog(activity, "3g");
        // reloadData starts a ManualPlayTask on a new thread, so this click handler returns at
        // once.
        activity.presenter.reloadData();
    }
}
