/*
 * Restores the user's login at startup by one of three paths: a session kept in memory, a login
 * with stored credentials, or neither, which logs out and counts as success.
 */
package pl.quadetec.ipla.General.loaders2;

import org.greenrobot.eventbus.EventBus;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.models.LoginFailedEvent;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.AuthResult;

public class AutoLoginTask extends Task {

    /**
     * The caller decides criticality; isCritical returns this flag, so a critical instance that
     * fails ends its executor with failure.
     */
    public AutoLoginTask(boolean critical) {
        this.critical = critical;
    }

    @Override
    public boolean execute() {
        boolean success = false;

        AuthResult loginResult = AccountManager.getInstance().loadSessionFromMemory();
        if (loginResult != null) {
            DebugLog.verbose(logTag, "There is valid session stored for user, login success!");
            AccountManager.getInstance().onLoginSuccess(loginResult, null, null, null);
            // Success is read back from isLoggedIn after onLoginSuccess rather than assumed from
            // the stored session.
            success = AccountManager.getInstance().isLoggedIn();
        } else {
            if (AccountManager.getInstance().hasStoredCredentials()) {
                DebugLog.verbose(logTag, "There is no valid session stored for user, but there are user credentials stored, auto login start");
                AccountManager.getInstance().autoLogin();
                success = AccountManager.getInstance().isLoggedIn();
                if (!success) {
                    EventBus.getDefault().post(new LoginFailedEvent());
                }

                // Configuration is downloaded again whether auto login worked or not; a failure
                // also posts LoginFailedEvent on the default EventBus.
                reDownloadConfig();
            } else {
                DebugLog.verbose(logTag, "There is no user data - unlogged user");
                AccountManager.getInstance().logout();
                // No session and no credentials means an anonymous user, which is a valid outcome,
                // so the task succeeds.
                success = true;
            }
        }

        return success;
    }

    private void reDownloadConfig() {
        DebugLog.verbose(logTag, "Re-downloading configuration");

        ConfigurationManager.getInstance().downloadConfiguration(null);
    }

    @Override
    public String getTitle() {
        return "Auto login user";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean isCritical() {
        return critical;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
