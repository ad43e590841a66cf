/*
 * Closes the owner's dialog when the back key is pressed.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final FacebookRodoDialog owner;
    DialogKeyListener(FacebookRodoDialog facebookRodoDialog) {
        this.owner = facebookRodoDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.dialog.dismiss();
        }
        // Returning true marks every key as handled, so the dialog does no default handling of its
        // own for any key.
        return true;
    }
}
