/*
 * Changes a password through UserServicesRPC.changePassword, given the old and the new value. The
 * outcome is reported under CHANGE_PASSWORD to an optional callback on the thread running the
 * task.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class ChangePasswordTask implements Runnable {
    final AccountManager2 manager;
    final String oldPassword;
    final String newPassword;
    final BaseAccountManager.RequestCallback callback;

    ChangePasswordTask(AccountManager2 manager,
                       String oldPassword,
                       String newPassword,
                       BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Argument order matters: oldPassword goes first and newPassword second, matching the
            // constructor's parameter order.
            Result response = UserServicesRPC.getInstance().changePassword(this.oldPassword, this.newPassword);
            if(callback != null) {
                if(response.getStatus() == 0) {
                    this.callback.onSuccess(response, GM_REQUEST_TYPE.CHANGE_PASSWORD);
                } else {
                    // A non-zero status ends as onFailure with a null exception.
                    // ChangePasswordRequestTask reports under the same CHANGE_PASSWORD type, so a
                    // callback shared by both cannot tell which request failed.
                    this.callback.onFailure(null, GM_REQUEST_TYPE.CHANGE_PASSWORD);
                }
            }
        } catch (CustomException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHANGE_PASSWORD);
            }
        } catch (Exception e) {
            // Reached by any other exception, including one thrown inside onSuccess, so a callback
            // may see onSuccess followed by onFailure.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CHANGE_PASSWORD);
            }
        }
    }
}
