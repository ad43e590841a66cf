/*
 * Handles the dialog's confirm button by dismissing the owner's dialog first, then passing the
 * clicked view to the owner's confirm listener.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final FacebookRodoDialog owner;
    DialogButtonClickListener(FacebookRodoDialog facebookRodoDialog) {
        this.owner = facebookRodoDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.confirmListener.onClick(v);
    }
}
