/*
 * Main-thread step posted by LoginRulesTask for every rules type other than rodo. It opens the
 * unaccepted-rules screen for that type with the login credentials, then closes the progress wheel
 * the task showed.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class UnacceptedRulesRunnable implements Runnable {
  final LoginRulesTask owner;
  final AccountCredentials credentials;

  UnacceptedRulesRunnable(LoginRulesTask owner, AccountCredentials credentials) {
    this.owner = owner;
    this.credentials = credentials;
  }

  @Override
  public void run() {
    DebugLog.verbose(LoginActivity.TAG, "startUnacceptedRulesActivity");
    // The task's rulesType picks which rules are shown. The screen exits through a dialog carrying
    // the rules-not-accepted message.
    RulesActivityLauncher.startUnacceptedRulesWithType(owner.activity, credentials, owner.rulesType, true, false,
        BaseRulesActivity.HowToExit.DIALOG, IplaProcess.getInstance().getString(R.string.login_rules_not_accepted));
    DialogManager.dismissProgressWheel(owner.activity);
  }
}
