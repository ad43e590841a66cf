/*
 * Button handler for a dialog from ShowDialogTask. It dismisses the dialog, then finishes the
 * activity that the task holds, which closes the controls screen.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.content.DialogInterface;

class DisconnectDialogClickListener implements DialogInterface.OnClickListener {
    final ShowDialogTask dialogTask;

    DisconnectDialogClickListener(ShowDialogTask showDialogTask) {
        this.dialogTask = showDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialogTask.activity.finish();
    }
}
