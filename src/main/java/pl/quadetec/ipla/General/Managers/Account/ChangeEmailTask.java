/*
 * Asks UserServicesRPC to change the account email, sending the new address together with the
 * password. The outcome goes to an optional callback under CHANGE_EMAIL on the thread that runs
 * the task.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class ChangeEmailTask implements Runnable {
    final AccountManager2 manager;
    final String email;
    final String password;
    final BaseAccountManager.RequestCallback callback;

    ChangeEmailTask(AccountManager2 manager,
                    String email,
                    String password,
                    BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.email = email;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // email and password go to changeEmail unchanged and in that order; neither is checked
            // for null or empty here.
            Result response = UserServicesRPC.getInstance().changeEmail(this.email, this.password);
            if(callback != null) {
                if(response.getStatus() == 0) {
                    this.callback.onSuccess(response, GM_REQUEST_TYPE.CHANGE_EMAIL);
                } else {
                    // A non-zero status reaches the callback with a null exception and without the
                    // Result, so the callback cannot rely on a Throwable and never sees the
                    // status.
                    this.callback.onFailure(null, GM_REQUEST_TYPE.CHANGE_EMAIL);
                }
            }
        } catch (CustomException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHANGE_EMAIL);
            }
        } catch (Exception e) {
            // Also catches runtime errors, including one thrown by onSuccess, after which the same
            // callback also receives onFailure.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHANGE_EMAIL);
            }
        }
    }
}
