/*
 * Logs a user in with the given login, password and account type, passing callback2 to the login
 * helper, and on success downloads configuration again. Success is taken from isLoggedIn after the
 * login call.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;

public class LoginTask extends Task {

    private String login;
    private String password;
    private ACCOUNT_TYPE accountType;
    private BaseAccountManager.RequestCallback callback2;

    public LoginTask(String userLogin, String userPassword, ACCOUNT_TYPE type, BaseAccountManager.RequestCallback requestCallback) {
        this.login = userLogin;
        this.password = userPassword;
        this.accountType = type;
        this.callback2 = requestCallback;
    }

    @Override
    public String getTitle() {
        // The login is part of the title, so it appears in log lines and as this task's key in
        // AsyncExecutor's result map.
        return "Login user: " + login;
    }

    private boolean hasCredentials() {
        return (login != null && password != null && accountType != null);
    }

    @Override
    public boolean execute() {
        DebugLog.verbose(logTag, "Login: " + login + ", account type: " + accountType);

        boolean success = false;

        if (!hasCredentials()) {
            DebugLog.debug(logTag, "Login credentials invalid! Failure");
        }

        AccountManager.getInstance().getLoginHelper().login(login, password, accountType, callback2);

        success = AccountManager.getInstance().isLoggedIn();
        if (success) {
            reDownloadConfig();
            DebugLog.verbose(logTag, "Login task success!");
        } else {
            DebugLog.debug(logTag, "Login task failed!");
        }

        return success;
    }

    private void reDownloadConfig() {
        DebugLog.verbose(logTag, "Re-downloading configuration");

        ConfigurationManager.getInstance().downloadConfiguration(null);
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    /**
     * Being critical, a failed login ends the executor with failure through failWith; shouldRetry
     * is false, so there is only one attempt.
     */
    @Override
    public boolean isCritical() {
        return true;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
