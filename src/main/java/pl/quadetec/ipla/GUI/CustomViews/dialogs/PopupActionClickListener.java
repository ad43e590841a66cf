/*
 * Click handler that calls RateAppHelper.openStore with the activity and then dismisses the given
 * fragment. Allowing state loss lets this run even after the activity has saved its state.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.Popups.RateAppHelper;

final class PopupActionClickListener implements View.OnClickListener
{
	final FragmentActivity activity;
	final CustomDialogFragment dialog;
	
	PopupActionClickListener(FragmentActivity activity, CustomDialogFragment dialog) 
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		RateAppHelper.openStore(activity);
		dialog.dismissAllowingStateLoss();
	}
}
