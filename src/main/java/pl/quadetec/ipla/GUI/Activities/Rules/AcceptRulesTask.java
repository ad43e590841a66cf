/*
 * Sends the accepted and declined rule lists, with the given credentials, to PrivacyRulesManager.
 * If the call returns true, the rules screen finishes with an OK result. If it returns false, the
 * progress wheel is dismissed and an error dialog tagged rules_dialog is shown; its button only
 * closes the dialog, through RulesDialogDismissListener. The manager call and the dialog work
 * happen in the same run, on whichever thread the caller uses.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;

class AcceptRulesTask implements Runnable {

	final BaseRulesActivity activity;
	final List acceptedRules;
	final List declinedRules;
	final AccountCredentials credentials;

	AcceptRulesTask(BaseRulesActivity activity, List acceptedRules, List declinedRules, AccountCredentials credentials) {
		this.activity = activity;
		this.acceptedRules = acceptedRules;
		this.declinedRules = declinedRules;
		this.credentials = credentials;
	}

	@Override
	public void run() {
		// A null list counts as zero here so the log line cannot throw, but the lists themselves
		// are passed on unchanged, null included.
		int numAcceptedRules = 0;
		if(acceptedRules!=null) {
			numAcceptedRules = acceptedRules.size();
		}
		int numDeclinedRules = 0;
		if(declinedRules!=null) {
			numDeclinedRules = declinedRules.size();
		}
		
		DebugLog.verbose(BaseRulesActivity.TAG, "Accept rules, there is "+numAcceptedRules+" rules to accept and "+numDeclinedRules+" rules to decline");
		
		// The activity's acceptRulesGm flag is forwarded as the last argument. Any false result is
		// reported to the user as a generic server error.
		if(PrivacyRulesManager.getInstance().acceptRules(acceptedRules, declinedRules, credentials, activity.acceptRulesGm)) {
			DebugLog.verbose(BaseRulesActivity.TAG, "Accept rules finished with success");
			activity.finishWithOkResult();
		} else {
			DebugLog.debug(BaseRulesActivity.TAG, "Accept rules finished with failure");
			DialogManager.dismissProgressWheel(activity);
			DialogManager.showDialog(activity, "rules_dialog", activity.getString(R.string.app_name), 
					activity.getString(R.string.unknown_server_error), 
					null, 
					activity.getString(R.string.ok), 
					null, 
					new RulesDialogDismissListener( this ), 
					false);
		}
	}
}
