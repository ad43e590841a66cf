package pl.prinodex.dashplayer;

import pl.prinodex.dashplayer.Utils.DashFeatures;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexiplayercore.player.GenericPlayer;

/**
 * A factory for {@link GenericPlayer} instances.
 *
 */
public class Mp4PlayerFactory {

    /**
     * Obtain a {@link GenericPlayer} instance for MP4
     *
     * @param callback Callback for DRM
     * @return Instance of {@link GenericPlayer}.
     */
    public static GenericPlayer createPlayer(GenericDrmCallback callback) {
        // Passes no features and leaves the workaround flag off.
        return createPlayer(callback, null, false);
    }

    /**
     * Obtain a {@link GenericPlayer} instance for MP4
     *
     * @param callback Callback for DRM
     * @param features Enabled playback features.
     * @param androidBugWorkaround Workaround flag passed to the player.
     * @return Instance of {@link GenericPlayer}.
     */
    public static GenericPlayer createPlayer(GenericDrmCallback callback, DashFeatures features, boolean androidBugWorkaround) {
        // Builds a DashPlayer, not the DashPlayerImpl the DASH factory returns.
        return new DashPlayer(callback, features, androidBugWorkaround);
    }
}
