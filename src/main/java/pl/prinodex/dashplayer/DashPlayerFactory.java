package pl.prinodex.dashplayer;

import pl.prinodex.dashplayer.Utils.DashFeatures;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexiplayercore.player.GenericPlayer;

/**
 * A factory for {@link GenericPlayer} instances.
 *
 */
public final class DashPlayerFactory {

    /**
     * Obtain a {@link GenericPlayer} instance for DASH profile.
     *
     * @param callback Callback for DRM
     * @return Instance of {@link GenericPlayer}.
     */
    public static GenericPlayer createPlayer(GenericDrmCallback callback) {
        // Same as the three-argument form with no features and the workaround flag off.
        return createPlayer(callback, null, false);
    }

    /**
     * Obtain a {@link GenericPlayer} instance for DASH profile.
     *
     * @param callback Callback for DRM
     * @param features Enabled playback features.
     * @return Instance of {@link GenericPlayer}.
     */
    public static GenericPlayer createPlayer(GenericDrmCallback callback, DashFeatures features) {
        // Leaves the workaround flag off.
        return createPlayer(callback, features, false);
    }

    /**
     * Obtain a {@link GenericPlayer} instance for DASH profile.
     *
     * @param callback Callback for DRM
     * @param features Enabled playback features.
     * @param androidBugWorkaround Workaround flag passed to the player.
     * @return Instance of {@link GenericPlayer}.
     */
    public static GenericPlayer createPlayer(GenericDrmCallback callback, DashFeatures features, boolean androidBugWorkaround) {
        // Every overload ends here, so each call builds a new DashPlayerImpl; no instance is
        // cached or shared.
        return new DashPlayerImpl(callback, features, androidBugWorkaround);
    }
}
