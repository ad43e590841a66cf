/*
 * Copies a playback status from an h_2 object into plain public final fields, so subscribers never
 * touch that type. The values come from b(), d(), c() and f(), and the first two are cast to int.
 * A null status gives zero time, duration and volume, and not playing.
 */
package pl.prinodex.iplacast.SamsungCast.Events;

import com.samsung.fastcast.msgs.RemoteStates;
import com.samsung.fastcast.msgs.h_2;

public class SamsungCastStatusEvent {
    public final int currentTime;
    public final int duration;
    public final boolean playing;
    public final int volume;

    public SamsungCastStatusEvent(h_2 status) {
        boolean isPlaying = false;
        if (status == null) {
            this.currentTime = 0;
            this.duration = 0;
            this.playing = false;
            this.volume = 0;
            return;
        }
        this.currentTime = (int) status.b();
        this.duration = (int) status.d();
        // playing is true only when c() is RemoteStates.PLAYING. A null state or any other state
        // leaves it false.
        if (!(status.c() == null || status.c() != RemoteStates.PLAYING)) {
            isPlaying = true;
        }
        this.playing = isPlaying;
        this.volume = status.f();
    }
}
