/*
 * Factory contract for building a GenericPlayer from a DRM callback, a media type extractor and
 * the local-player flag.
 */
package pl.prinodex.flexiplayercore.player.players;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.MediaTypeExtractor;

public interface PlayerFactory {
    GenericPlayer create(GenericDrmCallback drmCallback, MediaTypeExtractor mediaTypeExtractor, boolean usesLocalPlayer);
}
