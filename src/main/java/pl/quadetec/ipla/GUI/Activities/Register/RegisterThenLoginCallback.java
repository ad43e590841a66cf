/*
 * Second half of native registration. On status 0 it logs in as a NATIVE account with the same
 * login and password, so the result then flows to LoginResultCallback. A non-zero status or an
 * exception posts a closable RegisterErrorEvent, and no login is attempted.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.ErrorMessages;

final class RegisterThenLoginCallback implements BaseAccountManager.RequestCallback {

    /**
     * Credentials kept from registerNative for the follow-up login.
     */
    final String login;
    final String password;

    RegisterThenLoginCallback(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE rt) {
        boolean success = result.getStatus() == 0;

        if (success) {
            RegisterRequests.loginAccount(login, password, ACCOUNT_TYPE.NATIVE);
        } else {
            // The message is derived with a null exception, because a non-zero status carries
            // none.
            EventBusHolder.getBus().post(new RegisterErrorEvent(ErrorMessages.getErrorMessage(null, -1), true));
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE rt) {
        EventBusHolder.getBus().post(new RegisterErrorEvent(ErrorMessages.getErrorMessage(e, -1), true));
    }
}
