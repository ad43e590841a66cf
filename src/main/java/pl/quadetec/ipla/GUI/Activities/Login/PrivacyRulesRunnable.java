/*
 * Main-thread step posted by LoginRulesTask when the rules type is rodo. It opens the privacy
 * rules screen with the fetched unaccepted rules and the login credentials, then closes the
 * progress wheel the task showed.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.R;

class PrivacyRulesRunnable implements Runnable {
  final LoginRulesTask owner;
  final List rules;
  final AccountCredentials credentials;

  PrivacyRulesRunnable(LoginRulesTask owner, List rules, AccountCredentials credentials) {
    this.owner = owner;
    this.rules = rules;
    this.credentials = credentials;
  }

  @Override
  public void run() {
    DebugLog.verbose(LoginActivity.TAG, "startPrivacyRulesActivity");
    // The credentials go with the rules screen. LoginActivity retries the login when a rules
    // screen returns RESULT_OK with credentials.
    RulesActivityLauncher.startPrivacyRulesWithDialog(owner.activity, rules, credentials, false, true, false,
        false, BaseRulesActivity.HowToExit.DIALOG,
        IplaProcess.getInstance().getString(R.string.login_rules_not_accepted));
    DialogManager.dismissProgressWheel(owner.activity);
  }
}
