/*
 * Builds and shows the cast error alert with the given message and a single OK button, which is
 * wired to ErrorDialogClickListener to close the activity. It is a Runnable so it can be handed to
 * runOnUiThread, because Android views and dialogs must be shown from the main thread.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.support.v7.app.AlertDialog;

import pl.prinodex.iplacast.R;

class ErrorDialogRunnable implements Runnable {
    final SamsungCastControlsActivity activity;
    final String errorMessage;

    ErrorDialogRunnable(SamsungCastControlsActivity samsungCastControlsActivity, String errorMessage) {
        this.activity = samsungCastControlsActivity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(this.activity).setTitle(R.string.cast_error_title).setMessage(this.errorMessage).setPositiveButton(R.string.ok, new ErrorDialogClickListener(this)).show();
    }
}
