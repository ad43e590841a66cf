/*
 * Runnable that opens the unaccepted-rules screen for the login activity of its LoginRunnable
 * owner. It passes the credentials, the owner's rules type and a dialog exit carrying the
 * rules-not-accepted message, then hides the login spinner.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class UnacceptedRulesRunnable implements Runnable {
    final LoginRunnable owner;
    final AccountCredentials credentials;

    UnacceptedRulesRunnable(LoginRunnable owner, AccountCredentials credentials) {
        this.owner = owner;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        DebugLog.verbose(TvLoginActivity.TAG, "startUnacceptedRulesActivity");
        // owner.rulesType is read at run time, so the value set on the owner by then is the one
        // used.
        RulesActivityLauncher.startUnacceptedRulesWithType(owner.activity, credentials,
                owner.rulesType,
                true,
                true,
                BaseRulesActivity.HowToExit.DIALOG,
                IplaProcess.getInstance().getString(R.string.login_rules_not_accepted)
        );
        owner.activity.hideSpinner();
    }
}
