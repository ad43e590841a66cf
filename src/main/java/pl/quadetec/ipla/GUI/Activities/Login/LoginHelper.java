/*
 * Starts login, auto-login, relogin and logout as task chains built by TaskListFactory, each ended
 * by a callback that posts user-changed events. loginUserSimple, loginUserWithCallback and relogin
 * (through quietRelogin) all end up in loginUser, which wraps the caller's optional ResultCallback
 * in an AutoLoginResultCallback. quietRelogin reads stored credentials from shared preferences and
 * reuses loginUser with autoLogin set. postUserChangedEvent is the shared last step: it posts a
 * MediaFlags and a UserChangedEvent on the default EventBus.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import org.greenrobot.eventbus.EventBus;

import pl.prinodex.watchedcontent.UserChangedEvent;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.tasks.TaskListFactory;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class LoginHelper {

    /**
     * Log tag shared with AutoLoginResultCallback in this package.
     */
    static final String tag = "n";

    //Logowanie bez podania loginu i hasła
    public static void autoLogin() {
        DebugLog.verbose(tag, "Autologin user");
        new TaskChain(TaskListFactory.createAutoLoginTasks(), new AutoLoginCallback()).start();
    }

    public static void logout() {
        DebugLog.verbose(tag, "Logout user");
        new TaskChain(TaskListFactory.createLogoutTasks(), new LogoutCallback()).start();
    }

    /**
     * Relogs in with no result callback; if the stored credentials are incomplete, it only logs.
     */
    public static void relogin() {
        quietRelogin(null);
    }

    public static void loginUserSimple(String login, String password, ACCOUNT_TYPE accountType, boolean autoLogin) {
        loginUser(login, password, accountType, null, null, autoLogin);
    }


    public static void loginUserWithCallback(String login, String password, ACCOUNT_TYPE accountType, BaseAccountManager.RequestCallback callback, boolean autoLogin) {
        loginUser(login, password, accountType, callback, null, autoLogin);
    }

    public static void loginUser(String login, String password, ACCOUNT_TYPE accountType,
                                 BaseAccountManager.RequestCallback callback, ResultCallback resultCallback, boolean autoLogin) {
        DebugLog.verbose(tag, "Login user, login: " + login +
                ", account type: " + accountType + ", login automatic: " + autoLogin);
        // The request callback goes into the tasks themselves, while the result callback runs
        // after the chain ends, wrapped so that on success the user-changed event is posted before
        // it is called.
        new TaskChain(TaskListFactory.createLoginTasks(login, password, accountType, callback),
        new AutoLoginResultCallback(autoLogin, resultCallback)).start();
    }

    public static void quietRelogin(ResultCallback callback) {
        DebugLog.verbose(tag, "Relogin user");
        String login = SharedPreferencesUtils.getString("user_login_gmu2", null);
        String pwd = SharedPreferencesUtils.getString("user_pwd_gmu2", null);
        String accTypeStr = SharedPreferencesUtils.getString("user_account_type_gmu2", null);

        // All three stored values must be present; for example, a stored login and password with
        // no account type skip the login and only log.
        if (login != null && pwd != null && accTypeStr != null) {
            ACCOUNT_TYPE accType = ACCOUNT_TYPE.fromString(accTypeStr);
            // Passes true for autoLogin, so a successful relogin posts an automatic user change.
            loginUser(login, pwd, accType, null, callback, true);
        } else {
            // The caller's callback is never invoked on this path.
            DebugLog.debug("Login", "quiet relogin failed, stored access data null");
        }
    }

    public static void postUserChangedEvent(boolean logout, boolean automaticChange) {
        DebugLog.verbose(tag, "Post user changed event, logout: " + logout + ", automatic change: " + automaticChange);
        MediaFlags flags = new MediaFlags(logout, automaticChange);

        flags.first = logout;
        flags.second = automaticChange;
        // Posted on the default bus, not on the bus held by EventBusHolder.
        EventBus.getDefault().post(flags);

        // User zalogowal sie lub zostal wylogowany
        UserChangedEvent userLoginOrLogoutEvent = new UserChangedEvent(false);
        // The constructor gets false, and loggingOut is then set from the logout flag; for
        // example, LogoutCallback's (true, false) yields loggingOut true.
        userLoginOrLogoutEvent.loggingOut = logout;
        EventBus.getDefault().post(userLoginOrLogoutEvent);
    }
}
