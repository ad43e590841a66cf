/*
 * Applies the outcome of a session refresh to the account manager and stops the running session
 * timer in both cases. On success it casts the result to AuthResult and goes through
 * onSessionRefreshed, which saves it and schedules a new timer. On failure it drops the in-memory
 * and stored session but leaves the stored login credentials, so autoLogin can still use them.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.SessionTimer;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Media.Result;

class AccountRefreshCallback implements BaseAccountManager.RequestCallback {
    final AccountManager accountManager;

    AccountRefreshCallback(AccountManager manager) {
        this.accountManager = manager;

    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE type) {
        this.accountManager.logWithTimestamp("refresh session success");
        SessionTimer.getInstance().stop();
        this.accountManager.onSessionRefreshed((AuthResult) result);
    }

    @Override
    public void onFailure(Exception error, GM_REQUEST_TYPE type) {
        this.accountManager.logWithTimestamp("refresh session failed");
        SessionTimer.getInstance().stop();
        this.accountManager.setAuthResult(null);
        this.accountManager.clearSession();
        DebugLog.debug(AccountRefreshCallback.class.getSimpleName(), "refreshSession fail");
    }
}
