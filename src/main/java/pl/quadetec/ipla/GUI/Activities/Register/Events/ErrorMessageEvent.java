/*
 * Event carrying one message string, posted by LoginResultCallback.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

public class ErrorMessageEvent {

    public final String message;

    public ErrorMessageEvent(String message) {
        this.message = message;
    }

}
