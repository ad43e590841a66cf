package pl.prinodex.gemiusaudience.utils;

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
}
