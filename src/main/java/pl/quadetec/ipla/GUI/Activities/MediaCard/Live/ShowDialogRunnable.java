/*
 * Runnable that shows an AlertDialog built beforehand, so the dialog appears whenever this
 * runnable is run.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class ShowDialogRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    final android.support.v7.app.AlertDialog dialog;

    ShowDialogRunnable(LiveOverviewBaseActivity act, android.support.v7.app.AlertDialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
