/*
 * Empty event type; the full-screen controls answer it with a playback-finished dialog.
 */
package pl.prinodex.iplacast.SamsungCast.Events;

public class SamsungCastVideoFinishedEvent {

    public SamsungCastVideoFinishedEvent() {
    }
}
