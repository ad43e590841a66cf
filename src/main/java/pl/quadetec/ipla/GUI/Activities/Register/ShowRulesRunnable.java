/*
 * Main-thread step posted by RegisterTask for the rodo flow. It opens the privacy rules screen
 * with the fetched rules and the account's credentials, exiting through a dialog. It then hides
 * the activity's spinner.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class ShowRulesRunnable implements Runnable {

    final RegisterTask registerTask;
    /**
     * Raw list as returned by getUnacceptedRules, passed to the launcher unchanged.
     */
    final List rules;
    final AccountCredentials credentials;

    ShowRulesRunnable(RegisterTask registerTask, List rules, AccountCredentials credentials) {
        this.registerTask = registerTask;
        this.rules = rules;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        DebugLog.verbose("TvRegisterActivity", "startPrivacyRulesActivity");
        // The dialog text depends on the activity's isPlus flag, which picks the Plus or the plain
        // rules-not-accepted string.
        RulesActivityLauncher.startPrivacyRulesWithDialog(registerTask.activity, rules, credentials, false, true, false, true,
                BaseRulesActivity.HowToExit.DIALOG, IplaProcess.getInstance().getString(registerTask.activity.isPlus ? R.string.registered_but_rules_not_accepted_plus : R.string.registered_but_rules_not_accepted));
        registerTask.activity.hideSpinner();
    }
}
