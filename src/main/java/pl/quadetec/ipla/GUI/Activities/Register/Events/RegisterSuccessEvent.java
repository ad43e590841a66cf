/*
 * Empty marker event, posted by ConfirmResultCallback on status 0.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

public class RegisterSuccessEvent {
}
