/*
 * Fetches rules on a background thread into the activity's shared rules field. With stored
 * credentials it asks for the unaccepted rules; otherwise it asks for all rules of the given type.
 * PrivacyRulesLoadedRunnable is posted to the UI thread only when at least one rule comes back.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;

class RulesFetchTask implements Runnable {

	final BaseRulesActivity activity;
	final AccountCredentials credentials;
	final String ruleType;
	final boolean useStoredCredentials;

	RulesFetchTask(BaseRulesActivity activity, boolean useStoredCredentials, AccountCredentials credentials, String ruleType ) {
		this.activity = activity;
		this.useStoredCredentials = useStoredCredentials;
		this.credentials = credentials;
		this.ruleType = ruleType;
	}

	@Override
	public void run() {
		try {
			// The stored-credentials path reads fields from credentials, so credentials must be
			// non-null; the other path ignores them.
			if (useStoredCredentials)
				activity.rules = UserServicesRPC.getInstance().getUnacceptedRules(credentials.login, credentials.password, credentials.accountType, ruleType);
			else
				activity.rules = UserServicesRPC.getInstance().getAllRules( ruleType );
			// A null or empty result, or an exception, posts nothing and leaves the screen as it
			// was.
			if ( activity.rules != null && activity.rules.size() > 0 ) {
				activity.runOnUiThread( new PrivacyRulesLoadedRunnable( this ) );
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
