/*
 * Handles the result of a request made for the stored login and password. A success with status 0
 * goes on to register the account with the same credentials. A nonzero status, or a failed
 * request, posts a RegisterErrorEvent on the shared EventBusHolder bus with the closable flag
 * false.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;
import app.session.BackendErrorMapper;

final class PlusNumberCheckCallback implements BaseAccountManager.RequestCallback {

    final String login;
    final String password;

    PlusNumberCheckCallback(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE requestType) {
        // Status 0 is the only value that leads to registerAccount. Any other status, for example
        // 1, is reported with the already-connected message string, and that same status is used
        // as the event's error code.
        if (result.getStatus() == 0) {
            RegisterRequests.registerAccount(login, password);
        } else {
            EventBusHolder.getBus().post(
                new RegisterErrorEvent(IplaProcess.getInstance().getString(R.string.register_plus_number_is_connected_already), result.getStatus(), false));
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE requestType) {
        // The message comes from ErrorMessages with -1 as its second argument, while the error
        // code is mapped from the exception itself.
        EventBusHolder.getBus().post(
            new RegisterErrorEvent(ErrorMessages.getErrorMessage(e, -1), BackendErrorMapper.mapErrorCode(e), false));
    }
}
