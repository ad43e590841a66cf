/*
 * Normalizes the token with PhoneNumbers.normalizePhoneNumber and asks UserServicesRPC.checkPlus
 * about it. The Result is passed to an optional callback under CHECK_PLUS on the thread that runs
 * the task.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.PhoneNumbers;

class CheckPlusTask implements Runnable {

    final AccountManager2 manager;
    final String token;
    final BaseAccountManager.RequestCallback callback;

    CheckPlusTask(
            AccountManager2 manager,
            String token,
            BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Normalization happens inside the try, so anything normalizePhoneNumber throws is
            // caught below and reported as a failure.
            final Result response = UserServicesRPC.getInstance().checkPlus(PhoneNumbers.normalizePhoneNumber(this.token));
            if (this.callback != null) {
                // Status is not checked here: every returned Result, whatever its status, goes to
                // onSuccess, so the callback must read getStatus itself.
                this.callback.onSuccess(response, GM_REQUEST_TYPE.CHECK_PLUS);
            }
        } catch (CustomException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHECK_PLUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHECK_PLUS);
            }
        }
    }
}
