package pl.quadetec.ipla.GUI.Activities.Login;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogTags;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Utils.ErrorMessages;

/**
 * Background task started by handleUnacceptedRules; it does the service call off the main thread
 * and posts the screen launch back to it.
 */
class LoginRulesTask implements Runnable {
  final LoginActivity activity;
  final String login;
  final String password;
  final ACCOUNT_TYPE accountType;
  final String rulesType;

  LoginRulesTask(LoginActivity activity, String login, String password, ACCOUNT_TYPE accountType, String rulesType) {
    this.activity = activity;
    this.login = login;
    this.password = password;
    this.accountType = accountType;
    this.rulesType = rulesType;
  }

  @Override
  public void run() {
    try {
      DialogManager.showProgressWheelWithTimeout(this.activity, false);
      AccountCredentials credentials = new AccountCredentials(login, password, accountType);
      // Only "rodo" fetches the rule list here; other types pass just the type name to the rules
      // screen. rulesType must be non-null.
      if(rulesType.equals("rodo")) {
        ArrayList rules = UserServicesRPC.getInstance().getUnacceptedRules(login, password, accountType, rulesType);
        (new Handler(Looper.getMainLooper())).post(new PrivacyRulesRunnable(this, rules, credentials));
      }else {
        (new Handler(Looper.getMainLooper())).post(new UnacceptedRulesRunnable(this, credentials));
      }
    }catch (Exception e) {
      // On a failure neither rules screen opens: the error is shown and the progress wheel
      // closed, as for the login's other errors. The wheel is closed at once on the main thread,
      // so the login's own delayed dismiss cannot find the same wheel and leave the other open.
      e.printStackTrace();
      (new Handler(Looper.getMainLooper())).post(() -> {
        activity.showError(ErrorMessages.getErrorMessageWithContext(e, activity, -1));
        DialogManager.dismissDialog(activity, DialogTags.TAG_PROGRESS_WHEEL);
      });
    }
  }
}
