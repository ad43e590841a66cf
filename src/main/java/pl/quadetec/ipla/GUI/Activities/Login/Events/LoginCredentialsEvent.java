/*
 * Carries a login, a password and an account type in final fields set once by the constructor,
 * which does not check for null.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Events;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;

/**
 * Zawiera dane logowania (login, haslo)
 */
public class LoginCredentialsEvent {
    public final String login;
    public final String password;
    public final ACCOUNT_TYPE accountType;

    public LoginCredentialsEvent(String login, String password, ACCOUNT_TYPE accountType) {
        this.login = login;
        this.password = password;
        this.accountType = accountType;
    }
}
