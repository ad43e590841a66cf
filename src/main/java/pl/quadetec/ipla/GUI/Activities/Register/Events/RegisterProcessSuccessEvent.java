/*
 * Event naming which step succeeded. The callbacks here post REGISTER and LOGIN.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

public class RegisterProcessSuccessEvent {

    public final Type type;

    public RegisterProcessSuccessEvent(Type type) {
        this.type = type;
    }

    public static enum Type {
        REGISTER,
        LOGIN,
        CONFIRM_PLUS_CONNECTION,
    }

}
