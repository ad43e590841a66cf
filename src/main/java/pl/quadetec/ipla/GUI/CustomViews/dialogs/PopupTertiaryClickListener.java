/*
 * Click handler that calls RateAppHelper.resetLaunchCount and then dismisses the given fragment,
 * allowing state loss.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.View;

import pl.quadetec.ipla.GUI.Popups.RateAppHelper;

final class PopupTertiaryClickListener implements View.OnClickListener
{
	final CustomDialogFragment dialog;
	
	PopupTertiaryClickListener(CustomDialogFragment dialog) 
	{ 
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		RateAppHelper.resetLaunchCount();
		dialog.dismissAllowingStateLoss();
	}
}
