package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import pl.quadetec.ipla.Utils.ContentUtils.PlaylistContentUtils;
import pl.quadetec.ipla.Utils.ContentUtils.ObservedUtils;

/**
 * Factory for classes that store configuration of how grid edit mode ought to work
 */
public class MediaGridEditConfigurations {
    /**
     * @return configuration for the specified edit option
     */
    public static MediaGridEditConfiguration getConfiguration(EDIT_CONFIGURATION config) {
        // A null config throws NullPointerException on the switch. Null is returned only for a
        // constant that has no case here.
        switch (config) {
            case OBSERVED:
                return ObservedUtils.createEditConfiguration();
            case RECENTLY_VIEWED:
                return PlaylistContentUtils.createRecentRemoveConfiguration();
            case WATCH_LATER:
                return PlaylistContentUtils.createWatchLaterRemoveConfiguration();
        }
        return null;
    }

    public enum EDIT_CONFIGURATION {
        OBSERVED,
        RECENTLY_VIEWED,
        WATCH_LATER;

        /**
         * Parses configuration by name, falling back to OBSERVED
         */
        public static EDIT_CONFIGURATION parse(String text) {
            try {
                // valueOf matches exact, case-sensitive names. Null, unknown or differently cased
                // text throws and falls back to OBSERVED.
                return EDIT_CONFIGURATION.valueOf(text);
            } catch (Exception ignore) {
            }
            return OBSERVED;
        }
    }
}
