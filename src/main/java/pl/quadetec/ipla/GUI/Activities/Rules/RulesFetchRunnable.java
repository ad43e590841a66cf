/*
 * Fetches the user's unaccepted rules with the credentials and rules type held by the TV activity,
 * stores them on it, and posts either a view refresh or, on any exception, an error handler to the
 * main looper.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.os.Handler;
import android.os.Looper;

import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;

class RulesFetchRunnable implements Runnable {

    final TvUnacceptedRulesActivity activity;

    RulesFetchRunnable(TvUnacceptedRulesActivity rulesActivity2) {
        activity = rulesActivity2;
    }

    @Override
    public void run() {
        try {
            activity.rules = UserServicesRPC.getInstance().getUnacceptedRules(activity.passedCredentials.login, activity.passedCredentials.password, activity.passedCredentials.accountType, activity.rulesType);
            new Handler(Looper.getMainLooper()).post(new RulesViewRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new RulesErrorRunnable(this, e));
        }
    }
}
