/*
 * Reports the result of the login started by RegisterRequests.loginAccount, including the one
 * chained after native registration, as bus events. Status 0 posts RegisterProcessSuccessEvent of
 * type LOGIN. Every other outcome goes through onFailure, which picks between a plain message
 * event and a closable error event.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import pl.quadetec.ipla.GUI.Activities.Register.Events.ErrorMessageEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterProcessSuccessEvent;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.ErrorMessages;

final class LoginResultCallback implements BaseAccountManager.RequestCallback {

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE rt) {
        boolean success = result.getStatus() == 0;
        if (success) {
            EventBusHolder.getBus().post(new RegisterProcessSuccessEvent(RegisterProcessSuccessEvent.Type.LOGIN));
        } else {
            // A non-zero status has no exception, so null is passed and the generic error below is
            // posted.
            onFailure(null, rt);
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE rt) {
        // A null exception stays null, which skips the extra-data branch entirely.
        CustomException customException = e != null ? (CustomException) e : null;

        // error 13431 carries extra data that is shown as the message
        if (customException != null && customException.getGmCode() == 13431 && customException.getExtraData() != null) {
            EventBusHolder.getBus().post(new ErrorMessageEvent(customException.getExtraData().toString()));
        } else {
            // Generic path: the two-argument constructor leaves errorCode at -1, and the event is
            // closable.
            EventBusHolder.getBus().post(new RegisterErrorEvent(ErrorMessages.getErrorMessage(e, -1), true));
        }
    }
}
