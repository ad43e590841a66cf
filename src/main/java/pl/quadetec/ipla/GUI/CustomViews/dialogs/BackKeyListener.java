/*
 * Back-key handler that CustomDialogFragment attaches only to cancelable dialogs. It lets a
 * DialogCustomizer decide how to close the dialog, and otherwise dismisses the dialog directly.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final CustomDialogFragment dialog;
    BackKeyListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so the platform's own cancel does not run; if a
            // customizer does not dismiss, the dialog stays open. The event action is not checked,
            // so this runs for every back key event the dialog receives.
            case KeyEvent.KEYCODE_BACK: {
                if (this.dialog.customizer != null) {
                    this.dialog.customizer.onDialogDismiss(dialog);
                } else {
                    dialog.dismiss();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
