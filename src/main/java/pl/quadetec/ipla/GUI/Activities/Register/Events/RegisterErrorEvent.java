/*
 * Immutable error event holding a message, an errorCode and a closable flag. Callbacks in this
 * package pass closable true, except RegisterAccountCallback, which passes false.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

public class RegisterErrorEvent {

    public final boolean closable;
    public final String message;
    public final int errorCode;

    public RegisterErrorEvent(String message, int errorCode, boolean closable) {
        this.closable = closable;
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * Used when no code is known, so errorCode is fixed at -1.
     */
    public RegisterErrorEvent(String message, boolean closable) {
        this.closable = closable;
        this.message = message;
        this.errorCode = -1;
    }

}
