/*
 * Closes the dialog on the back key and consumes that event; any other key returns false, so the
 * dialog handles it as usual.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final CustomDialogFragment dialog;

    DialogKeyListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
