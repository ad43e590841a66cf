package pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs;

/**
 * Posted by AccessBlockedFragment when the user taps Register on the gate screen.
 */
public class RegisterClickEvent
{
}
