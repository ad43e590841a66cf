/*
 * Empty event type; the controls mark the session suspended, so play/pause restarts playback
 * instead of toggling it.
 */
package pl.prinodex.iplacast.SamsungCast.Events;

public class SamsungCastSuspendEvent {

    public SamsungCastSuspendEvent() {
    }
}
