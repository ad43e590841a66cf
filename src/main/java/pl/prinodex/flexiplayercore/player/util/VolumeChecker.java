/*
 * Reports changes in the music-stream volume to a listener: each checkVolume call reads the
 * current level from AudioManager and calls onVolumeChanged with it and the stream maximum only
 * when it differs from the level seen on the previous call.
 */
package pl.prinodex.flexiplayercore.player.util;

import android.content.Context;
import android.media.AudioManager;

public class VolumeChecker {


    private int lastVolume;
    private VolumeListener listener;
    private Context context;

    public VolumeChecker(Context context, VolumeListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void checkVolume() {
        try {
            AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // lastVolume starts at 0, so the first call notifies unless the volume is already 0;
            // if the listener throws, lastVolume is not updated and the next call notifies again.
            if (lastVolume != volume) {
                listener.onVolumeChanged(volume, mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                lastVolume = volume;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface VolumeListener {
        void onVolumeChanged(int currentVolume, int maxVolume);
    }
}
