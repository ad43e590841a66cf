package cast.remote.control;

import c.d.a.k;

import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastStatusEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.prinodex.iplacast.SamsungCast.SamsungCastManager;

/**
 * Remote control of the media playing on the connected TV.
 */
public class ShowSectionTask {

    private final SamsungCastManager manager;

    public ShowSectionTask(SamsungCastManager manager) {
        this.manager = manager;
    }

    /**
     * Pauses when the last status from the TV says playing, plays otherwise.
     */
    public void togglePlayPause() {
        SamsungCastStatusEvent status = SamsungCastEventBus.get().getStickyEvent(SamsungCastStatusEvent.class);
        k.g().h().a(status != null && status.playing ? "MediaPause" : "MediaPlay");
    }

    /**
     * The TV player seeks by loading the current media again at the position.
     */
    public void seekTo(long position) {
        manager.restartPlayback(position);
    }
}
