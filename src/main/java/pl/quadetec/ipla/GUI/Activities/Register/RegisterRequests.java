/*
 * Static entry points that start each registration step and pair it with the callback that reports
 * its result. Most steps go through the account manager's login helper. registerNative chains into
 * loginAccount through RegisterThenLoginCallback. registerWithToken first checks the refresh
 * token, handing the credentials to PlusNumberCheckCallback.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import java.util.List;

import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;

public class RegisterRequests {

    public static void registerWithToken(String login, String password, String refreshToken) {
        // Only the token goes to checkToken; the login and password travel inside the callback.
        AccountManager.getInstance().getLoginHelper().checkToken(refreshToken, new PlusNumberCheckCallback(login, password));
    }

    public static void registerAccount(String login, String password) {
        AccountManager.getInstance().getLoginHelper().register(login, password, new RegisterAccountCallback());
    }

    /**
     * Creates a NATIVE account with the chosen portals. On status 0, RegisterThenLoginCallback
     * logs in with the same login and password.
     */
    public static void registerNative(String login, String password, List<Integer> portals) {
        AccountManager.getInstance().getLoginHelper().registerAccount(login, password, ACCOUNT_TYPE.NATIVE,
                portals,
                new RegisterThenLoginCallback(login, password)
        );
    }

    public static void loginAccount(String login, String password, ACCOUNT_TYPE accountType) {
        // Uses the static LoginHelper method rather than the manager's instance helper that the
        // other entry points use.
        LoginHelper.loginUserWithCallback(login, password, accountType, new LoginResultCallback(), false);
    }

    public static void confirmRegistration(String smsCode) {
        AccountManager.getInstance().getLoginHelper().confirmRegistration(smsCode, new ConfirmResultCallback());
    }
}
