/*
 * Turns the server reply to an SMS registration confirmation into events on the shared bus. Status
 * 0 posts RegisterSuccessEvent. Any other status, or an exception, posts a closable
 * RegisterErrorEvent.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterSuccessEvent;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.ErrorMessages;

final class ConfirmResultCallback implements BaseAccountManager.RequestCallback {

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE rt) {
        boolean success = result.getStatus() == 0;

        if (success) {
            EventBusHolder.getBus().post(new RegisterSuccessEvent());
        } else {
            // A non-zero status carries no exception, so onFailure gets null and both failure
            // paths post the same error event.
            onFailure(null, rt);
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE rt) {
        EventBusHolder.getBus().post(new RegisterErrorEvent(ErrorMessages.getErrorMessage(e, -1), true));
    }
}
