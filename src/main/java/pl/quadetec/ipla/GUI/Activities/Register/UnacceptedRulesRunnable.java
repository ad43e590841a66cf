/*
 * Runs on the main looper, where RegisterProcessRunnable posts it for every rules type except
 * "rodo". It opens the unaccepted rules screen for that type with the credentials, then hides the
 * owning activity's loading view.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class UnacceptedRulesRunnable implements Runnable {

    final AccountCredentials credentials;
    final RegisterProcessRunnable registerProcess;

    UnacceptedRulesRunnable(RegisterProcessRunnable registerProcess, AccountCredentials credentials) {
        this.registerProcess = registerProcess;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        DebugLog.verbose("RegisterActivity", "startUnacceptedRulesActivity");
        // The rules type is read from the owning RegisterProcessRunnable. The exit-dialog text
        // uses the plus variant when the activity's isPlusAccount flag is set.
        RulesActivityLauncher.startUnacceptedRulesWithType(registerProcess.activity, credentials, registerProcess.rulesType,
            true, false, BaseRulesActivity.HowToExit.DIALOG,
            registerProcess.activity.isPlusAccount ?
                IplaProcess.getInstance().getString(R.string.registered_but_rules_not_accepted_plus) :
                IplaProcess.getInstance().getString(R.string.registered_but_rules_not_accepted));
        // Loading is hidden only after the launch call returns, so the overlay stays up until the
        // rules screen has been requested.
        registerProcess.activity.hideLoading();
    }
}
