package pl.prinodex.gemiusaudience.utils;

import android.content.Context;
import android.media.AudioManager;

import pl.prinodex.flexistats.dto.MediaId;

/**
 * Conversions of the player's values into the form the measurement library expects.
 */
public class Helper {

    /**
     * Program id as "id_cpid", e.g. "abc_1"; null when there is no id.
     */
    public static String formatMediaId(MediaId mediaId) {
        if (mediaId == null || mediaId.getId() == null) {
            return null;
        }
        return mediaId.getId() + "_" + mediaId.getCpid();
    }

    public static int millisToSeconds(int millis) {
        return millis / 1000;
    }

    /**
     * Resolution as "WIDTHxHEIGHT".
     */
    public static String formatResolution(int width, int height) {
        return width + "x" + height;
    }

    /**
     * Current media volume in percent of the maximum, or -1 when unknown.
     */
    public static int getVolumePercent(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (max <= 0) {
                return -1;
            }
            return Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
        } catch (Exception e) {
            return -1;
        }
    }
}
