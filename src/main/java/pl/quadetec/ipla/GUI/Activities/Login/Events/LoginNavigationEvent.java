/*
 * Carries one of four navigation targets as a final enum field, fixed at construction.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Events;

public class LoginNavigationEvent {

    public enum TYPE {
        LOGIN_NATIVE,
        LOGIN_CP,
        LOGIN_PLUS,
        REMIND_PASSWORD,
    }

    public final TYPE type;

    public LoginNavigationEvent(TYPE type) {
        this.type = type;
    }
}
