/*
 * Fetches, on a background thread, the unaccepted rules for the activity's passed credentials and
 * rules type, and stores them on the activity. It then posts either the loaded runnable or the
 * error runnable to the main looper.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.os.Handler;
import android.os.Looper;

import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;

class UnacceptedRulesFetchTask implements Runnable {
	final UnacceptedRulesActivity activity;

	UnacceptedRulesFetchTask( UnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.rules = UserServicesRPC.getInstance().getUnacceptedRules(activity.passedCredentials.login, activity.passedCredentials.password, activity.passedCredentials.accountType, activity.rulesType);
			// Unlike RulesFetchTask, this posts the loaded runnable even when the result is null
			// or empty.
			new Handler( Looper.getMainLooper() ).post( new UnacceptedRulesLoadedRunnable( this ) );
		}
		catch ( Exception e ) {
			e.printStackTrace();
			// Any exception is reported through RulesLoadErrorRunnable, which switches the screen
			// to its error layout.
			new Handler( Looper.getMainLooper() ).post( new RulesLoadErrorRunnable( this, e ) );
		}
	}
}
