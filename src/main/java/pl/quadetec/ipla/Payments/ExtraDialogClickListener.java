/*
 * Click handler for the cancel button of the "dialog_extra" prompt: it only asks DialogManager to
 * dismiss that dialog for the stored activity.
 */
package pl.quadetec.ipla.Payments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

final class ExtraDialogClickListener implements View.OnClickListener {

	final FragmentActivity activity;

	ExtraDialogClickListener(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dismissDialog(activity, "dialog_extra");
	}

}
