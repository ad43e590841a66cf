/*
 * Reports the outcome of RegisterRequests.registerAccount as bus events. Success posts
 * RegisterProcessSuccessEvent of type REGISTER. Both failure paths post a non-closable
 * RegisterErrorEvent that carries an explicit error code.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import app.session.BackendErrorMapper;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterProcessSuccessEvent;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.ErrorMessages;

final class RegisterAccountCallback implements BaseAccountManager.RequestCallback {

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE rt) {
        boolean success = result.getStatus() == 0;

        if (success) {
            EventBusHolder.getBus().post(new RegisterProcessSuccessEvent(RegisterProcessSuccessEvent.Type.REGISTER));
        } else {
            // Unlike the other callbacks, a non-zero status is not routed to onFailure; the status
            // itself becomes the errorCode, so status 5 gives errorCode 5.
            EventBusHolder.getBus().post(new RegisterErrorEvent(ErrorMessages.getErrorMessage(null, -1), result.getStatus(), false));
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE rt) {
        // With an exception there is no status, so the code comes from BackendErrorMapper instead.
        EventBusHolder.getBus().post(new RegisterErrorEvent(ErrorMessages.getErrorMessage(e, -1), BackendErrorMapper.getErrorCode(e), false));
    }

}
