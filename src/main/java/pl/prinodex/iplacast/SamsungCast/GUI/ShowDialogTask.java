/*
 * Shows an alert dialog with the given message over the activity. Its OK button is handled by a
 * DisconnectDialogClickListener that receives this task.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.support.v7.app.AlertDialog;

import pl.prinodex.iplacast.R;

class ShowDialogTask implements Runnable {

    final SamsungCastControlsActivity activity;
    final String message;

    ShowDialogTask(SamsungCastControlsActivity activity, String message){
        this.activity = activity;
        this.message = message;
    }



    /**
     * Must run on the UI thread, because show creates and attaches a dialog window.
     */
    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DisconnectDialogClickListener(this)).show();
    }
}
