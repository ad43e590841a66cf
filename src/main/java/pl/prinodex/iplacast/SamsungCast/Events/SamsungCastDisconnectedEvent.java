/*
 * Empty event type; the controls screens react by showing a disconnect dialog or hiding.
 */
package pl.prinodex.iplacast.SamsungCast.Events;

public class SamsungCastDisconnectedEvent {

    public SamsungCastDisconnectedEvent() {
    }
}
