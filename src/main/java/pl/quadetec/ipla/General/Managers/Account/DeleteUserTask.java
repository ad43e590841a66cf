/*
 * Asks UserServicesRPC.deleteUser to delete the account, authorised by the password. The outcome
 * is reported under DELETE_USER to an optional callback on the thread running the task.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

/**
 * The password is handed unchanged to deleteUser.
 */
class DeleteUserTask implements Runnable {
    final AccountManager2 manager;
    final String password;
    final BaseAccountManager.RequestCallback callback;

    DeleteUserTask(AccountManager2 manager, String password, BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Result response = UserServicesRPC.getInstance().deleteUser(this.password);
            // Status 0 means success. Any other status, for example 1, calls onFailure with a null
            // exception, so the callback gets neither the status nor the Result.
            if(this.callback != null) {
                if(response.getStatus() == 0) {
                    this.callback.onSuccess(response, GM_REQUEST_TYPE.DELETE_USER);
                } else {
                    this.callback.onFailure(null, GM_REQUEST_TYPE.DELETE_USER);
                }
            }
        } catch (CustomException e) {
            // A CustomException is printed and then passed on as the failure cause.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.DELETE_USER);
            }
        } catch (Exception e) {
            // Any other exception, including a NullPointerException from a null Result or one
            // thrown by onSuccess, also ends in onFailure.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.DELETE_USER);
            }
        }
    }
}
