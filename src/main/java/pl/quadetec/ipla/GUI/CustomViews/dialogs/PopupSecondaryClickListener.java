/*
 * Click handler that calls RateAppHelper.disable and then dismisses the given fragment, allowing
 * state loss.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.View;

import pl.quadetec.ipla.GUI.Popups.RateAppHelper;

final class PopupSecondaryClickListener implements View.OnClickListener
{
	final CustomDialogFragment dialog;
	
	PopupSecondaryClickListener(CustomDialogFragment dialog) 
	{ 
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		RateAppHelper.disable();
		dialog.dismissAllowingStateLoss();
	}
}
