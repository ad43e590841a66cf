/*
 * Chooses a GenericPlayer from the extension type that the MediaTypeExtractor found for the
 * stream. DASH gets a player only when its flag is on. MP4 goes to the MP4 factory when its flag
 * is on, and otherwise to the platform factory. HLS always goes to the platform factory. The
 * DashFeatures and androidBugWorkaround values reach only the DASH and MP4 factories.
 */
package pl.prinodex.flexiplayer.player;

import pl.prinodex.dashplayer.DashPlayerFactory;
import pl.prinodex.dashplayer.Mp4PlayerFactory;
import pl.prinodex.dashplayer.Utils.DashFeatures;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.MediaTypeExtractor;
import pl.prinodex.flexiplayercore.player.players.AndroidPlayerFactory;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;

/**
 * Picks the player for a stream by its kind: DASH goes to the DASH player, MP4 to the MP4
 * (ExoPlayer) player or the platform player, HLS to the platform player behind the local proxy.
 */
public class AllPlayersFactory implements PlayerFactory {

    private final boolean exoPlayerForMp4;
    private final boolean exoPlayerForDash;
    private final DashFeatures features;
    private final boolean androidBugWorkaround;

    public AllPlayersFactory(boolean exoPlayerForMp4, boolean exoPlayerForDash, DashFeatures features, boolean androidBugWorkaround) {
        this.exoPlayerForMp4 = exoPlayerForMp4;
        this.exoPlayerForDash = exoPlayerForDash;
        this.features = features;
        this.androidBugWorkaround = androidBugWorkaround;
    }

    @Override
    public GenericPlayer create(GenericDrmCallback drmCallback, MediaTypeExtractor mediaTypeExtractor, boolean usesLocalPlayer) {
        switch (mediaTypeExtractor.getExtensionType()) {
            case DASH:
                // With the DASH flag off, no DASH player is built, so null is returned, the same
                // as for an unsupported stream.
                return exoPlayerForDash ? DashPlayerFactory.createPlayer(drmCallback, features, androidBugWorkaround) : null;
            case MP4:
                return exoPlayerForMp4 ? Mp4PlayerFactory.createPlayer(drmCallback, features, androidBugWorkaround)
                        : AndroidPlayerFactory.create(usesLocalPlayer, drmCallback);
            case HLS:
                return AndroidPlayerFactory.create(usesLocalPlayer, drmCallback);
            // UNSUPPORTED, and any type not listed, gives null, so callers must cope with having
            // no player.
            default:
                return null;
        }
    }
}
