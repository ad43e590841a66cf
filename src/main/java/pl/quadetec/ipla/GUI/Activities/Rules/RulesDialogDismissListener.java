/*
 * Button handler for the accept-rules error dialog. It reaches the activity through the
 * AcceptRulesTask that owns it and closes the dialog tagged rules_dialog.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class RulesDialogDismissListener implements View.OnClickListener {

	final AcceptRulesTask task;

	RulesDialogDismissListener( AcceptRulesTask task ) {
		this.task = task;
	}

	@Override
	public void onClick(View viewClicked) {
		DialogManager.dismissDialog(task.activity, "rules_dialog");
	}
}
