/*
 * Accepts rules for a user identified by login, password and account type by calling
 * UserServicesRPC.acceptRules. The outcome goes to an optional callback under ACCEPT_RULES, and
 * the RPC and the callback run on the thread that calls run.
 */
package pl.quadetec.ipla.General.Managers.Account;

import java.util.List;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

/**
 * Accepts rules with login, password and account type. A non-zero status is reported through
 * onFailure.
 */
class AcceptRulesTask implements Runnable {

    final AccountManager2 manager;
    final String login;
    final String password;
    /**
     * Passed with login, password and rules to acceptRules in that order; this task validates none
     * of them.
     */
    final ACCOUNT_TYPE accountType;
    final List rules;
    final BaseAccountManager.RequestCallback callback;

    AcceptRulesTask(
            AccountManager2 manager,
            String login,
            String password,
            ACCOUNT_TYPE accountType,
            List rules,
            BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.login = login;
        this.password = password;
        this.accountType = accountType;
        this.rules = rules;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Result result = UserServicesRPC.getInstance().acceptRules(login, password, accountType, rules);
            // Status 0 is reported as success; any other status is reported as failure.
            if (result.getStatus() == 0 && callback != null) {
                callback.onSuccess(result, GM_REQUEST_TYPE.ACCEPT_RULES);
            } else if (callback != null) {
                // The failure exception is built here, so the callback can read the status only
                // from its message, not from a Result. For example, status 3 gives "Accept rules
                // failed with status 3".
                callback.onFailure(new Exception("Accept rules failed with status " + result.getStatus()),
                        GM_REQUEST_TYPE.ACCEPT_RULES);
            }
        } catch (CustomException e) {
            // CustomException is caught ahead of the general case and reaches the callback as
            // itself; in this branch the callback is notified before the stack trace is printed.
            if (callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.ACCEPT_RULES);
            }
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, including a null Result or an exception thrown by onSuccess
            // itself, lands here, so one run can call onSuccess and then onFailure.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.ACCEPT_RULES);
            }
        }
    }
}
