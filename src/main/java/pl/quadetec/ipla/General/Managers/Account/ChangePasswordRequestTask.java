/*
 * Starts a password reset for an email address through UserServicesRPC and tells an optional
 * callback whether the service returned status 0. The RPC and the callback run on the thread that
 * executes run.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

/**
 * Calls requestPasswordReset with the email. Results are reported under the CHANGE_PASSWORD
 * request type, the same one ChangePasswordTask uses, so the type alone does not tell the two
 * apart.
 */
class ChangePasswordRequestTask implements Runnable {
    final AccountManager2 manager;
    final String email;
    final BaseAccountManager.RequestCallback callback;

    ChangePasswordRequestTask(AccountManager2 accountManager,
                              String email, BaseAccountManager.RequestCallback
                                      callback) {
        this.manager = accountManager;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // No check is made here on a null or empty email; it is passed straight to
            // requestPasswordReset.
            final Result result = UserServicesRPC.getInstance().requestPasswordReset(email);
            if(callback != null) {
                if(result.getStatus() == 0) {
                    callback.onSuccess(result, GM_REQUEST_TYPE.CHANGE_PASSWORD);
                } else {
                    // Any status other than 0, for example 2, reaches the callback as onFailure
                    // with a null exception and without the Result, so the status code does not
                    // reach the caller.
                    callback.onFailure(null, GM_REQUEST_TYPE.CHANGE_PASSWORD);
                }
            }
        } catch (CustomException e) {
            // Both catch blocks print the trace first and then pass the caught exception itself to
            // onFailure.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHANGE_PASSWORD);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHANGE_PASSWORD);
            }
        }
    }
}
