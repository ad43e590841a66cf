/*
 * Carries an error message, with the shared EMPTY instance meaning no error.
 */
package pl.prinodex.chromecast.presentation.common.model;

/**
 * Model class for error references on player
 */
public class ChromecastError {

    public static ChromecastError EMPTY = createEmpty();

    public String message;

    public ChromecastError(String message) {
        this.message = message;
    }

    public static ChromecastError createEmpty() {
        return new ChromecastError("");
    }

    public boolean isEmpty() {
        // Identity check: only the EMPTY instance itself counts, so another instance built by
        // createEmpty() is not empty.
        return this == EMPTY;
    }

    public static ChromecastError fromMessage(String message) {
        return (message == null || message.isEmpty()) ? EMPTY : new ChromecastError(message);
    }
}
