/*
 * Click handler that closes the rules_dialog and then asks the activity to download rules, passing
 * the dialog text, credentials and stored-credentials flag it holds.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class RulesDialogClickListener implements View.OnClickListener {
	final BaseRulesActivity activity;

	/**
	 * These are captured when the listener is built and handed unchanged to downloadRules on every
	 * click.
	 */
	final String dialogText;
	final AccountCredentials credentials;
	final boolean useStoredCredentials;

	RulesDialogClickListener(BaseRulesActivity activity, String dialogText, AccountCredentials credentials, boolean useStoredCredentials) {
		this.activity = activity;
		this.dialogText = dialogText;
		this.credentials = credentials;
		this.useStoredCredentials = useStoredCredentials;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the download call, so the download starts with no
		// rules_dialog on screen.
		DialogManager.dismissDialog(activity, "rules_dialog");
		activity.downloadRules(dialogText, credentials, useStoredCredentials);
	}
}
