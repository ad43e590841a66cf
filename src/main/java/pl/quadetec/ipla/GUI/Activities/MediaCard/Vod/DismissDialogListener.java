/*
 * Dialog button listener that dismisses the dialog it receives, whichever button was pressed.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final VodOverviewBaseActivity activity;

	DismissDialogListener(VodOverviewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
