package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class Enable3gAutoplayClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    Enable3gAutoplayClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The setting is saved before manualPlay(), so the presenter already sees autoplay enabled
        // when it plays.
        SharedPreferencesUtils.putBoolean("settings_3g_autoplay", true);
        // The tag must match the one used when the dialog was shown.
        DialogManager.dismissDialog(activity, "3g");
        activity.presenter.manualPlay();
    }
}
