/*
 * Passed as the player error dialog's dismiss callback. When invoked, it finishes the owning
 * TvPlayerActivity, just as the OK button does.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.quadetec.ipla.Utils.UpdateCallback;

/**
 * dismiss call back
 */
class DismissCallback implements UpdateCallback {
    final ErrorDialogRunnable dialog;

    DismissCallback(ErrorDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onUpdate() {
        dialog.activity.finish();
    }
}
