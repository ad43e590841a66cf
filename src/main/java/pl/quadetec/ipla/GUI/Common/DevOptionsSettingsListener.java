/*
 * Click action that dismisses the dialog shown under the "bck_act_kill" tag and then notifies the
 * developer-options dialog's clickListener.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DevOptionsSettingsListener implements View.OnClickListener {
    final DeveloperOptionsDialog dialog;
    final FragmentActivity activity;

    DevOptionsSettingsListener(DeveloperOptionsDialog developerOptionsDialog, FragmentActivity fragmentActivity) {
        this.dialog = developerOptionsDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        // The dismissal is requested before the callback runs, and the tag must match the one
        // DeveloperOptionsDialog shows with.
        DialogManager.dismissDialog(this.activity, "bck_act_kill");
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(v);
        }
    }
}
