/*
 * Does the network part of a TV login off the main thread. Every outcome goes back to the main
 * looper: a rules step through PrivacyRulesRunnable or UnacceptedRulesRunnable, or, on any
 * exception, an ok dialog followed by hiding the spinner.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Utils.ErrorMessages;

class LoginRunnable implements Runnable {
    final String login;
    final String password;
    final ACCOUNT_TYPE accountType;
    final String rulesType;
    final TvLoginActivity activity;

    LoginRunnable(TvLoginActivity tvLoginActivity, String login, String password, ACCOUNT_TYPE accountType, String rulesType) {
        this.activity = tvLoginActivity;
        this.login = login;
        this.password = password;
        this.accountType = accountType;
        this.rulesType = rulesType;
    }

    @Override
    public void run() {
        try {
            // The credentials are built before any call, so both success paths pass on the same
            // credentials.
            AccountCredentials accountCredentials = new AccountCredentials(this.login, this.password, this.accountType);
            ArrayList arrayList;
            Handler handler;
            // Only the "rodo" type asks the server for the unaccepted rules; any other type posts
            // UnacceptedRulesRunnable with no network call. A null rulesType throws here, and the
            // catch shows the error as a failed login does.
            if (this.rulesType.equals("rodo")) {
                // This is a synchronous call that returns the list, which is one reason the class
                // runs on a worker thread.
                arrayList = UserServicesRPC.getInstance().getUnacceptedRules(this.login, this.password, this.accountType, this.rulesType);
                handler = new Handler(Looper.getMainLooper());
                handler.post(new PrivacyRulesRunnable(this, arrayList, accountCredentials));
                // The return stops the other branch from also posting UnacceptedRulesRunnable.
                return;
            }
            handler = new Handler(Looper.getMainLooper());
            handler.post(new UnacceptedRulesRunnable(this, accountCredentials));
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog and the spinner touch views, so they are posted to the main looper; the
            // lambda captures e, which is effectively final.
            new Handler(Looper.getMainLooper()).post(() -> {
                TvDialogHelper.showOkDialog(ErrorMessages.getErrorMessageWithContext(e, activity, -1),
                        TvLoginActivity.LOGIN_FAILED_DIALOG_TAG, activity);
                activity.hideSpinner();
            });
        }
    }
}
