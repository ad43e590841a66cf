/*
 * Confirms a token through UserServicesRPC.confirmEllaNor, records the outcome as a plus-connect
 * app event and reports it to the callback under CONFIRM_PLUS. For a returned Result, the event is
 * sent before the callback is called. A CustomException sends an error event whose code comes from
 * BackendErrorMapper. Other exceptions send no event.
 */
package pl.quadetec.ipla.General.Managers.Account;

import app.session.BackendErrorMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class ConfirmPlusTask implements Runnable {
    final AccountManager2 manager;
    final String token;
    final BaseAccountManager.RequestCallback callback;

    ConfirmPlusTask(
            AccountManager2 manager,
            String token,
            BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The token is sent as given, without the phone-number normalization the other plus
            // tasks apply.
            Result response = UserServicesRPC.getInstance().confirmEllaNor(token);
            // The events for both status branches sit inside this check, so with a null callback
            // no app event is sent for a returned Result.
            if (this.callback != null) {
                if (response.getStatus() == 0) {
                    AppEvents.getInstance().sendEvent(AppEventFactory.plusConnectEvent());
                    this.callback.onSuccess(response, GM_REQUEST_TYPE.CONFIRM_PLUS);
                } else {
                    // The status itself becomes the BackendErrorInfo code; for example, status 7
                    // yields BackendErrorInfo(7). The callback still gets a null exception.
                    AppEvents.getInstance().sendEvent(AppEventFactory.plusConnectEvent(null, new BackendErrorInfo(response.getStatus())));
                    this.callback.onFailure(null, GM_REQUEST_TYPE.CONFIRM_PLUS);
                }
            }
        } catch (CustomException e) {
            e.printStackTrace();
            // Here the error code is derived from the exception by
            // BackendErrorMapper.getErrorCode, and the event is sent whether or not a callback is
            // set.
            AppEvents.getInstance().sendEvent(AppEventFactory.plusConnectEvent(null, new BackendErrorInfo(Integer.valueOf(BackendErrorMapper.getErrorCode(e)))));
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CONFIRM_PLUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.CONFIRM_PLUS);
            }
        }
    }
}
