/*
 * Normalizes the token with PhoneNumbers.normalizePhoneNumber, sends it to
 * UserServicesRPC.connectPlus and reports to an optional callback under CONNECT_PLUS on the thread
 * running the task. Unlike ConfirmPlusTask and DisconnectPlusTask, it sends no app event.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.PhoneNumbers;

class ConnectPlusTask implements Runnable {

    final AccountManager2 manager;
    final String token;
    final BaseAccountManager.RequestCallback callback;

    ConnectPlusTask(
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
            final Result response = UserServicesRPC.getInstance().connectPlus(PhoneNumbers.normalizePhoneNumber(token));
            // Status is checked before the callback, but neither branch does anything else, so
            // with a null callback the outcome goes nowhere.
            if (response.getStatus() == 0) {
                if (callback != null) {
                    callback.onSuccess(response, GM_REQUEST_TYPE.CONNECT_PLUS);
                }
            } else {
                if (callback != null) {
                    // A non-zero status, for example 4, gives onFailure with a null exception and
                    // drops the Result.
                    callback.onFailure(null, GM_REQUEST_TYPE.CONNECT_PLUS);
                }
            }
        } catch (CustomException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CONNECT_PLUS);
            }
        } catch (Exception e) {
            // Also catches failures thrown by normalizePhoneNumber or by the callback's onSuccess.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CONNECT_PLUS);
            }
        }
    }
}
