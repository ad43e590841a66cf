/*
 * Close action for the TV forced-update dialog: it finishes the given activity and then calls
 * IplaProcess.doNothing, and unlike ForceUpdateClickListener it requests no dismissal.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.General.IplaProcess;

class ForceExitClickListener implements View.OnClickListener {
    final ForceUpdateDialog dialog;
    final FragmentActivity activity;

    ForceExitClickListener(ForceUpdateDialog forceUpdateDialog, FragmentActivity fragmentActivity) {
        this.dialog = forceUpdateDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        IplaProcess.doNothing();
    }
}
