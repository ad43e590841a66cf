/*
 * Runnable that starts the rules step for a TvRegisterActivity after registration. It shows the
 * activity's spinner, builds AccountCredentials and posts one of two runnables to the main looper.
 * Those runnables launch a rules screen and then hide the spinner. Any exception thrown before
 * posting shows the summary instead and prints the stack trace.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;

class RegisterTask implements Runnable {

    final TvRegisterActivity activity;
    final String login;
    final String password;
    final ACCOUNT_TYPE accountType;
    /**
     * Selects the branch, so it must be non-null because equals is called on it.
     * ShowUnacceptedRulesRunnable also passes it on to the launcher.
     */
    final String flow;

    RegisterTask(TvRegisterActivity activity, String login, String password, ACCOUNT_TYPE accountType, String flow) {
        this.activity = activity;
        this.login = login;
        this.password = password;
        this.accountType = accountType;
        this.flow = flow;
    }

    @Override
    public void run() {
        try {
            activity.showSpinner();
            AccountCredentials credentials = new AccountCredentials(login, password, accountType);
            // the "rodo" flow fetches the rules first, the others open the unaccepted rules directly
            if (flow.equals("rodo")) {
                // This fetch runs on whatever thread calls run(); only the launch is handed to the
                // main thread.
                ArrayList rules = UserServicesRPC.getInstance().getUnacceptedRules(login, password, accountType, flow);
                // Posting to the main looper makes the rules screen open and the spinner hide on
                // the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable showRulesFn = new ShowRulesRunnable(this, rules, credentials);
                handler.post(showRulesFn);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable showRulesFn = new ShowUnacceptedRulesRunnable(this, credentials);
                handler.post(showRulesFn);
            }
        } catch (Exception e) {
            // Also reached when flow is null, since equals throws before any runnable is posted.
            activity.showSummary();
            e.printStackTrace();
        }
    }
}
