/*
 * Builds credentials from the stored login, password and account type, then chooses a rules
 * screen. For the "rodo" rules type it first fetches unaccepted consents through a synchronous
 * UserServicesRPC call and then posts PrivacyRulesRunnable to the main looper. Any other type
 * posts UnacceptedRulesRunnable instead. Any exception shows the registration success view in
 * place of a rules screen.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;

class RegisterProcessRunnable implements Runnable {

    final RegisterActivity activity;
    final String login;
    final String password;
    final ACCOUNT_TYPE accountType;
    final String rulesType;

    RegisterProcessRunnable(RegisterActivity activity, String login, String password, ACCOUNT_TYPE accountType, String rulesType) {
        this.activity = activity;
        this.login = login;
        this.password = password;
        this.accountType = accountType;
        this.rulesType = rulesType;
    }

    @Override
    public void run() {
        try {
            activity.showLoading();
            AccountCredentials credentials = new AccountCredentials(login, password, accountType);
            // rulesType must be non-null; a null value throws here and ends up in the catch below.
            if (rulesType.equals("rodo")) {
                ArrayList consents = UserServicesRPC.getInstance().getUnacceptedRules(login, password, accountType, rulesType);
                // The screen launch is posted to the main looper rather than run directly, so it
                // executes on the UI thread whichever thread ran this.
                new Handler(Looper.getMainLooper()).post(new PrivacyRulesRunnable(this, consents, credentials));
            } else {
                new Handler(Looper.getMainLooper()).post(new UnacceptedRulesRunnable(this, credentials));
            }
        } catch (Exception e) {
            // A failure at any step, including the consent fetch, still treats registration as
            // done and shows the success view.
            activity.showRegistrationSuccessView();
            e.printStackTrace();
        }
    }
}
