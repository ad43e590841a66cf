/*
 * Runnable that shows a prebuilt AlertDialog when run, so the show call can be posted to another
 * thread or handler.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.support.v7.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	final VodOverviewBaseActivity activity;
	final AlertDialog dialog;

	ShowDialogRunnable(VodOverviewBaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
