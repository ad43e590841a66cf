/*
 * Event holding one message string, which the full-screen controls show in an error dialog.
 */
package pl.prinodex.iplacast.SamsungCast.Events;

public class SamsungCastErrorEvent {
    public final String message;

    public SamsungCastErrorEvent(String message) {
        this.message = message;
    }
}
