/*
 * Dismisses the dialog tagged "dialog_error" when its button is clicked. ShowErrorDialogTask
 * creates this listener and shows the dialog under that same tag, so the two strings must stay
 * identical.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DialogErrorClickListener implements View.OnClickListener {
    final ShowErrorDialogTask parent;

    DialogErrorClickListener(ShowErrorDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(parent.activity, "dialog_error");
    }
}
