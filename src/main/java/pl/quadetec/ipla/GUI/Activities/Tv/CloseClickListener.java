/*
 * Action of the player error dialog's OK button: it finishes the TvPlayerActivity the dialog was
 * built for, without setting a result.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.view.View;

/**
 * close click listener
 */
class CloseClickListener implements View.OnClickListener {
    final ErrorDialogRunnable dialog;

    CloseClickListener(ErrorDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.activity.finish();
    }
}
