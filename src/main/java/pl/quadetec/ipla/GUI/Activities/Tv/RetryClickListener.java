/*
 * Action of the player error dialog's retry button: it asks the activity's TvPlayerPresenter to
 * retry and leaves the activity open.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.view.View;

/**
 * retry click listener
 */
class RetryClickListener implements View.OnClickListener {
    final ErrorDialogRunnable dialog;

    RetryClickListener(ErrorDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.activity.playerPresenter.retry();
    }
}
