/*
 * Shared base for the account managers. It remembers the last reported account error and posts
 * each one as an AccountErrorEvent on the default EventBus. It also defines the RequestCallback
 * interface for account request results and logs messages with a millisecond timestamp.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.events.AccountErrorEvent;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

public class BaseAccountManager {
    private CustomException lastError;

    public interface RequestCallback {
        void onFailure(Exception exc, GM_REQUEST_TYPE gm_request_type);

        void onSuccess(Result result, GM_REQUEST_TYPE gm_request_type);
    }

    public void postErrorEvent(String msg, int code, CustomException e, String errorCode, String errorMsg, ACCOUNT_TYPE accType) {
        this.lastError = e;
        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountErrorEvent(msg, code, e, errorCode, errorMsg, accType));
    }

    public CustomException getLastError() {
        return this.lastError;
    }

    /**
     * getClass makes the tag the name of the runtime subclass, such as AccountManager.
     */
    public void logWithTimestamp(String text) {
        DebugLog.verbose(getClass().getSimpleName(), text + ", ts: " + System.currentTimeMillis());
    }

    /**
     * getLastError returns null after this until the next postErrorEvent.
     */
    public void clearLastError() {
        this.lastError = null;
    }
}
