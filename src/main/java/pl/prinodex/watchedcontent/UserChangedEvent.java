package pl.prinodex.watchedcontent;

/**
 * Posted on the default event bus when the user logs in or out; the watched positions of the
 * previous user are dropped.
 */
public class UserChangedEvent {

    public boolean loggingOut;

    public UserChangedEvent(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }
}
