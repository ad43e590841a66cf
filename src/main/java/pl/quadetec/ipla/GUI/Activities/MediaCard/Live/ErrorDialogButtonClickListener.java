/*
 * Dismisses the dialog tagged "dialog_error" that ShowErrorDialogRunnable opens, and it reaches
 * the activity through that runnable's field instead of holding its own reference.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ErrorDialogButtonClickListener implements View.OnClickListener {
    final ShowErrorDialogRunnable dialogRunnable;

    ErrorDialogButtonClickListener(ShowErrorDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override public void onClick(View v) {
        DialogManager.dismissDialog(dialogRunnable.activity, "dialog_error");
    }
}
