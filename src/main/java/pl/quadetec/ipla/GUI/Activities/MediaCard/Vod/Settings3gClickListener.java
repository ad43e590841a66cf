/*
 * Handles a click on the 3G dialog by turning off the autoplay preference and closing that dialog.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class Settings3gClickListener implements View.OnClickListener{
    final VodOverviewBaseActivity activity;

    Settings3gClickListener(VodOverviewBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The preference is saved before the dialog is dismissed.
        SharedPreferencesUtils.putBoolean("settings_3g_autoplay", false);
        // Uses the tag "3g" to identify which dialog to dismiss.
        DialogManager.dismissDialog(activity, "3g");
    }
}
