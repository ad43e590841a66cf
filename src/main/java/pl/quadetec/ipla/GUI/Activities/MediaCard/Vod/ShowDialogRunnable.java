package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.support.v7.app.n;

/**
 * Runnable that shows the given dialog when run.
 */
class ShowDialogRunnable implements Runnable {
	final VodOverviewBaseActivity activity;
	final n dialog;

	ShowDialogRunnable(VodOverviewBaseActivity activity, n dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
