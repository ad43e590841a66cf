/*
 * Close action for the standard forced-update dialog: it finishes the activity, calls
 * IplaProcess.doNothing, then dismisses the dialog tagged "force_update_dialog".
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;

class ForceUpdateClickListener implements View.OnClickListener {
    final ForceUpdateDialog dialog;
    final FragmentActivity activity;

    ForceUpdateClickListener(ForceUpdateDialog forceUpdateDialog, FragmentActivity fragmentActivity) {
        this.dialog = forceUpdateDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        IplaProcess.doNothing();
        // Dismissal comes last, after finish has been requested; the tag must match the one
        // ForceUpdateDialog shows with.
        DialogManager.dismissDialog(this.activity, "force_update_dialog");
    }
}
