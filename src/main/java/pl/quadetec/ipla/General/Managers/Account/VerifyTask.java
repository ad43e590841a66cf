/*
 * Normalizes the token as a phone number and calls UserServicesRPC.verify on the calling thread.
 * It then posts a VerifyResultNotifier or a VerifyErrorNotifier to the handler from
 * AppUtils.createMainHandler, so the callback runs there.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.PhoneNumbers;

class VerifyTask implements Runnable {
    final AccountManager2 manager;
    final String token;
    final BaseAccountManager.RequestCallback callback;

    VerifyTask(AccountManager2 accountManager, String token, BaseAccountManager.RequestCallback
            callback) {
        this.manager = accountManager;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Result response = UserServicesRPC.getInstance().verify(PhoneNumbers.normalizePhoneNumber(this.token));
            // The callback must be non-null, since the notifiers call it without a check.
            AppUtils.createMainHandler().post(new VerifyResultNotifier(this, response));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.createMainHandler().post(new VerifyErrorNotifier(this, e));
        }

    }
}
