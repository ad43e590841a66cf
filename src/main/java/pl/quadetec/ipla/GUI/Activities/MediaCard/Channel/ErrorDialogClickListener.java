/*
 * Dismisses the dialog tagged "dialog_error". ShowErrorDialogTask passes this listener with the OK
 * text, and the activity is reached through that task.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ErrorDialogClickListener implements View.OnClickListener {
    final ShowErrorDialogTask holder;

    ErrorDialogClickListener(ShowErrorDialogTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(holder.activity, "dialog_error");
    }
}
