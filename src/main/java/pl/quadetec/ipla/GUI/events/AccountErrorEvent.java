package pl.quadetec.ipla.GUI.events;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;

/**
 * Posted on the event bus when a login fails: the message for the user, the backend code, the
 * failure itself and the credentials' account type.
 */
public class AccountErrorEvent {
    public final String message;
    public final int code;
    public final CustomException exception;
    public final String login;
    public final String password;
    public final ACCOUNT_TYPE accountType;

    public AccountErrorEvent(String message, int code, CustomException exception, String login, String password, ACCOUNT_TYPE accountType) {
        this.message = message;
        this.code = code;
        this.exception = exception;
        this.login = login;
        this.password = password;
        this.accountType = accountType;
    }
}
