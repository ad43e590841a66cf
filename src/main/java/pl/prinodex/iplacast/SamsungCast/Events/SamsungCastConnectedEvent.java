/*
 * Empty event type with no data, so subscribers can react only to its having been posted.
 */
package pl.prinodex.iplacast.SamsungCast.Events;

public class SamsungCastConnectedEvent {

    public SamsungCastConnectedEvent() {
    }
}
