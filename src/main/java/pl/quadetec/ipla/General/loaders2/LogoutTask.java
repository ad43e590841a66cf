/*
 * Logs the user out on both the server and the device. It deletes stored possessions, asks the
 * server to log out, resets account data, stops the session timer and signs out of the social
 * LoginManager. It then sends segmentation data, clears watched content and returns the app to the
 * home screen. Success means no user is logged in afterwards.
 */
package pl.quadetec.ipla.General.loaders2;

import com.facebook.login.LoginManager;

import javax.inject.Inject;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.segmentation.UserSegmentationManager;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.SessionTimer;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;

public class LogoutTask extends Task {

    @Inject PossessionDao possessionDao;

    public LogoutTask() {
        // possessionDao is injected here, so the field is set before execute can run.
        IplaProcess.getInstance().getDaggerComponent().inject(this);
    }

    private void logoutFromServer() {
        try {
            String authVal = UserServicesRPC.getInstance().getAuthValue("logout");
            // Clears the stored user login before the legacy id call, so it is gone even if that
            // call throws.
            SharedPreferencesUtils.putString("user_login", null);
            UserServicesRPC.getInstance().resolveLegacyId(authVal);
        } catch (CustomException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean execute() {
        DebugLog.verbose(logTag, "Logout user started");
        possessionDao.deleteAll();

        logoutFromServer();
        AccountManager.getInstance().resetUserData();
        SessionTimer.getInstance().stop();
        LoginManager.getInstance().logOut();

        UserSegmentationManager.create().sendUserData();

        WatchedContentManager.getInstance().clear();

        MainActivity.getInstance().returnToHomeScreen();

        return !AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public String getTitle() {
        return "Logout user";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean isCritical() {
        return false;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
