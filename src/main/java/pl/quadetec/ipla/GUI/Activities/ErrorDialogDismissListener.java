/*
 * Click handler for the OK button of the dialog shown by ShowErrorDialogRunnable. It dismisses
 * that dialog on the runnable's activity, using the same "dialog_error" tag that showed it.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ErrorDialogDismissListener
        implements View.OnClickListener {
    final ShowErrorDialogRunnable owner;

    ErrorDialogDismissListener(ShowErrorDialogRunnable showerrordialogrunnable) {
        owner = showerrordialogrunnable;
    }

    @Override
    public void onClick(View view) {
        DialogManager.dismissDialog(owner.activity, "dialog_error");
    }
}
