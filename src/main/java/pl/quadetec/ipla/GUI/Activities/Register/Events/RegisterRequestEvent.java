/*
 * Immutable registration request holding login, password, portals and an optional token. The
 * constructor chosen fixes the account type, so callers never set it directly.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

import java.util.List;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;

public class RegisterRequestEvent {

    public final String login;
    public final String password;
    public final ACCOUNT_TYPE accountType;
    public final List<Integer> portals;
    public final String token;

    /**
     * Native registration: accountType is NATIVE and token is null.
     */
    public RegisterRequestEvent(String login, String password, List<Integer> portals) {
        this.login = login;
        this.password = password;
        this.accountType = ACCOUNT_TYPE.NATIVE;
        this.portals = portals;
        this.token = null;
    }

    /**
     * Token overload: accountType is PLUS. Note that token comes before portals in the argument
     * order.
     */
    public RegisterRequestEvent(String login, String password, String token, List<Integer> portals) {
        this.login = login;
        this.password = password;
        this.accountType = ACCOUNT_TYPE.PLUS;
        this.portals = portals;
        this.token = token;
    }

}
