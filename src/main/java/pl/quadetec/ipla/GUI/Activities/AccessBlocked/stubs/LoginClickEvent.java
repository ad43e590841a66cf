package pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs;

/**
 * Posted by AccessBlockedFragment when the user taps Log in on the gate screen.
 */
public class LoginClickEvent
{
}
