/*
 * Runs on its own thread, started by downloadUnacceptedRules. It fetches the unaccepted rules of
 * one type for the stored credentials and passes them, with the credentials, to
 * processUnacceptedRules.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Rules.Rule;

class DownloadRulesTask implements Runnable {
  final BaseLauncherActivity activity;
  final String rulesType;

  DownloadRulesTask(BaseLauncherActivity activity, String rulesType) {
    this.activity = activity;
    this.rulesType = rulesType;
  }

  @Override
  public void run() {
    try {
      DebugLog.verbose(activity.TAG, "Downloading unaccepted rules with type: " + rulesType);
      AccountCredentials creds = AccountManager.getInstance().getStoredCredentials();
      List<Rule> rules = null;
      // Missing or incomplete credentials leave rules null, which processUnacceptedRules turns
      // into an uncached reload of start data.
      if (creds != null && creds.isComplete()) {
        rules = UserServicesRPC.getInstance().getUnacceptedRules(creds.login, creds.password, creds.accountType, rulesType);
      }
      activity.processUnacceptedRules(rules, creds);
    } catch (Exception e) {
      e.printStackTrace();
      activity.loadAppData(false);
    }
  }
}
