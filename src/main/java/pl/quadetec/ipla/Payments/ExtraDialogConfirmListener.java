/*
 * Confirm handler for the "dialog_extra" prompt: it dismisses the dialog first, then opens packet
 * info for the product id held by ConfigurationManager.
 */
package pl.quadetec.ipla.Payments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

final class ExtraDialogConfirmListener implements View.OnClickListener {

	final FragmentActivity activity;

	ExtraDialogConfirmListener(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dismissDialog(activity, "dialog_extra");
		PacketNavigation.PacketDialogs.openProductPacket(activity);
	}
}
