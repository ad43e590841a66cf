package pl.quadetec.ipla.GUI.models;

/**
 * Posted when the automatic sign-in with stored credentials did not log the user in.
 */
public class LoginFailedEvent
{
}
