/*
 * Sends four profile strings to UserServicesRPC.updateProfile and reports to an optional callback
 * under UPDATE_PROFILE on the thread running the task. A zero status means success. A non-zero
 * status or any exception gives onFailure.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class UpdateProfileTask implements Runnable {
    final AccountManager2 manager;
    /**
     * The four values are forwarded by position, first to fourth, so the constructor arguments
     * must follow updateProfile's parameter order; none is checked here.
     */
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;
    final BaseAccountManager.RequestCallback callback;

    UpdateProfileTask(
            AccountManager2 manager,
            String firstValue,
            String secondValue,
            String thirdValue,
            String fourthValue,
            BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Result response = UserServicesRPC.getInstance().updateProfile(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
            if(this.callback != null) {
                if(response.getStatus() == 0) {
                    this.callback.onSuccess(response, GM_REQUEST_TYPE.UPDATE_PROFILE);
                } else {
                    // A non-zero status, for example 2, is reported as onFailure with a null
                    // exception, and the Result is dropped.
                    this.callback.onFailure(null, GM_REQUEST_TYPE.UPDATE_PROFILE);
                }
            }
        } catch (CustomException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.UPDATE_PROFILE);
            }
        } catch (Exception e) {
            // Catches the rest, including a NullPointerException from a null Result or an
            // exception thrown by onSuccess.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.UPDATE_PROFILE);
            }
        }
    }
}
