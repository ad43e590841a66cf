/*
 * Ends a login task chain: on success it posts a non-logout user-changed event flagged with the
 * stored autoLogin value; in either case it logs the outcome and passes the result to an optional
 * wrapped callback.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;

/**
 * Callback po logowaniu uzytkownika.
 */
final class AutoLoginResultCallback implements ResultCallback {

    final boolean autoLogin;

    final ResultCallback callback;

    AutoLoginResultCallback(boolean autoLogin, ResultCallback callback) {
        this.autoLogin = autoLogin;
        this.callback = callback;
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            DebugLog.verbose(LoginHelper.tag, "Login user data loader finished with success");
            LoginHelper.postUserChangedEvent(false, autoLogin);
        } else {
            DebugLog.debug(LoginHelper.tag, "Login user data loader finished with failure!");
        }
        // The wrapped callback may be null (loginUserSimple leads to null here) and, when present,
        // hears of both success and failure.
        if (callback != null) {
            callback.onFinished(success);
        }
    }
}
