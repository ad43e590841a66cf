/*
 * Click handler that only closes the dialog tagged rules_dialog on the given rules screen,
 * whichever view was clicked.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class PrivacyRulesInfoClickListener implements View.OnClickListener {
	final BaseRulesActivity activity;

	PrivacyRulesInfoClickListener(BaseRulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dismissDialog(activity, "rules_dialog");
	}
}
