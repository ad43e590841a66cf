/*
 * Main-thread step posted by RegisterTask for any flow other than rodo. It opens the
 * unaccepted-rules screen for the credentials and the task's flow, exiting through a dialog. It
 * then hides the activity's spinner. Unlike ShowRulesRunnable, it receives no rules list; the
 * launcher gets the flow instead.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class ShowUnacceptedRulesRunnable implements Runnable {

    final RegisterTask registerTask;
    final AccountCredentials credentials;

    ShowUnacceptedRulesRunnable(RegisterTask registerTask, AccountCredentials credentials) {
        this.registerTask = registerTask;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        DebugLog.verbose("TvRegisterActivity", "startUnacceptedRulesActivity");
        // The dialog string follows the same isPlus choice as in ShowRulesRunnable.
        RulesActivityLauncher.startUnacceptedRulesWithType(registerTask.activity, credentials, registerTask.flow, true, true,
                BaseRulesActivity.HowToExit.DIALOG, IplaProcess.getInstance().getString(registerTask.activity.isPlus ? R.string.registered_but_rules_not_accepted_plus : R.string.registered_but_rules_not_accepted));
        // The spinner shown in RegisterTask.run is hidden only after the launch call returns.
        registerTask.activity.hideSpinner();
    }
}
