/*
 * Sends a verification token to UserServicesRPC.confirmVerification on the calling thread, then
 * posts a notifier to the handler from AppUtils.createMainHandler. The callback therefore runs on
 * that handler's thread, not on the worker.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.AppUtils;

class ConfirmVerificationTask implements Runnable {
    final AccountManager2 manager;
    final String token;
    final BaseAccountManager.RequestCallback callback;

    ConfirmVerificationTask(AccountManager2 accountManager, String token, BaseAccountManager.RequestCallback callback) {
        this.manager = accountManager;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Result response = UserServicesRPC.getInstance().confirmVerification(this.token);
            // A new handler is obtained for each post; the callback must be non-null because the
            // notifiers call it without checking.
            AppUtils.createMainHandler().post(new ConfirmVerificationResultNotifier(this, response));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.createMainHandler().post(new ConfirmVerificationErrorNotifier(this, e));
        }

    }
}
