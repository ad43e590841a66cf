/*
 * OK-button handler for the error dialog. It dismisses the dialog, then finishes the controls
 * activity held by the ErrorDialogRunnable that built it, so acknowledging an error closes the
 * screen.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable dialogRunnable;

    ErrorDialogClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.dialogRunnable = errorDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialogRunnable.activity.finish();
    }
}
