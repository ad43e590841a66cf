/*
 * Runnable that opens the privacy rules screen for the given rule list and credentials. It uses
 * the login activity held by its LoginRunnable owner and a dialog exit carrying the
 * rules-not-accepted message, then hides that activity's spinner.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class PrivacyRulesRunnable implements Runnable {
    final LoginRunnable owner;
    final List rules;
    final AccountCredentials credentials;

    PrivacyRulesRunnable(LoginRunnable owner, List rules, AccountCredentials credentials) {
        this.owner = owner;
        this.rules = rules;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        DebugLog.verbose(TvLoginActivity.TAG, "startPrivacyRulesActivity");
        RulesActivityLauncher.startPrivacyRulesWithDialog(owner.activity, rules, credentials,
                false,
                true,
                false,
                true,
                BaseRulesActivity.HowToExit.DIALOG,
                IplaProcess.getInstance().getString(R.string.login_rules_not_accepted));

        // The spinner is hidden as soon as the launch call returns, not when the rules screen
        // closes.
        owner.activity.hideSpinner();
    }
}
