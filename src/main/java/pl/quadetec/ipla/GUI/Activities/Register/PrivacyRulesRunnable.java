/*
 * Runs on the main looper, where RegisterProcessRunnable posts it after fetching the unaccepted
 * consents for the "rodo" rules type. It opens the privacy rules screen with those consents and
 * the credentials, then hides the owning activity's loading view.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class PrivacyRulesRunnable implements Runnable {

    final List consents;
    final AccountCredentials credentials;
    final RegisterProcessRunnable registerProcess;

    PrivacyRulesRunnable(RegisterProcessRunnable registerProcess, List consents, AccountCredentials credentials) {
        this.registerProcess = registerProcess;
        this.consents = consents;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        DebugLog.verbose("RegisterActivity", "startPrivacyRulesActivity");
        // The exit-dialog text depends on the activity's isPlusAccount flag. When the flag is set,
        // the plus variant of the registered-but-rules-not-accepted string is used; otherwise the
        // plain variant is used.
        RulesActivityLauncher.startPrivacyRulesWithDialog(registerProcess.activity, consents, credentials, false, true, false, false,
            BaseRulesActivity.HowToExit.DIALOG,
            registerProcess.activity.isPlusAccount ?
                IplaProcess.getInstance().getString(R.string.registered_but_rules_not_accepted_plus) :
                IplaProcess.getInstance().getString(R.string.registered_but_rules_not_accepted));
        // Loading is hidden only after the launch call returns, so the overlay shown by
        // RegisterProcessRunnable stays visible until the rules screen has been requested.
        registerProcess.activity.hideLoading();
    }
}
