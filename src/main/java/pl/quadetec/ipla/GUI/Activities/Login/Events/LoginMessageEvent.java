/*
 * Carries one message string in a final field set at construction.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Events;

/**
 * Zawiera tresc komunikatu.
 */
public class LoginMessageEvent {
    public final String message;

    public LoginMessageEvent(String message) {
        this.message = message;
    }
}
