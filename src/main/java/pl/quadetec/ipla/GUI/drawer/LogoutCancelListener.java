/*
 * Cancel button handler for the logout dialog that RightDrawerActionRunnable shows; it only
 * dismisses the dialog tagged "logout_dialog".
 */
package pl.quadetec.ipla.GUI.drawer;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class LogoutCancelListener implements View.OnClickListener {

    final RightDrawerActionRunnable manager;

    LogoutCancelListener(RightDrawerActionRunnable manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialogForCurrentActivity("logout_dialog");
    }
}
