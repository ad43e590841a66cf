/*
 * Normalizes the token, calls UserServicesRPC.disconnectPlus and records the outcome as a
 * plus-disconnect app event before notifying an optional callback under DISCONNECT_PLUS. Each
 * returned Result sends an event whether or not a callback is set. A CustomException sends an
 * error event coded by BackendErrorMapper, and other exceptions send none. All of it runs on the
 * thread executing run.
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
import pl.quadetec.ipla.Utils.PhoneNumbers;

class DisconnectPlusTask implements Runnable {

    final AccountManager2 manager;
    final String token;
    final BaseAccountManager.RequestCallback callback;

    DisconnectPlusTask(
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
            final Result response = UserServicesRPC.getInstance().disconnectPlus(PhoneNumbers.normalizePhoneNumber(token));
            if (response.getStatus() == 0) {
                // The event goes out before onSuccess, so an exception thrown by the callback
                // cannot suppress it.
                AppEvents.getInstance().sendEvent(AppEventFactory.plusDisconnectEvent());
                if (callback != null) {
                    callback.onSuccess(response, GM_REQUEST_TYPE.DISCONNECT_PLUS);
                }
            } else {
                // The raw status becomes the error code; for example, status 9 yields
                // BackendErrorInfo(9). The callback still gets a null exception.
                AppEvents.getInstance().sendEvent(AppEventFactory.plusDisconnectEvent(null, new BackendErrorInfo(response.getStatus())));
                if (callback != null) {
                    callback.onFailure(null, GM_REQUEST_TYPE.DISCONNECT_PLUS);
                }
            }
        } catch (CustomException e) {
            e.printStackTrace();
            // The error code here is derived from the exception by BackendErrorMapper rather than
            // from a status.
            AppEvents.getInstance().sendEvent(AppEventFactory.plusDisconnectEvent(null, new BackendErrorInfo(Integer.valueOf(BackendErrorMapper.getErrorCode(e)))));
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.DISCONNECT_PLUS);
            }
        } catch (Exception e) {
            // General failures, including errors from normalizePhoneNumber, send no app event
            // before onFailure.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.DISCONNECT_PLUS);
            }
        }
    }

}
