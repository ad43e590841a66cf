/*
 * Empty marker event whose class alone is the signal.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

public class RegisterStartEvent {
}
