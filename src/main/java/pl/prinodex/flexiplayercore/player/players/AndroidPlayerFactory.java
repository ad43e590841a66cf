/*
 * Public entry point that builds the package-private AndroidPlayer as a GenericPlayer, passing
 * both arguments through unchanged.
 */
package pl.prinodex.flexiplayercore.player.players;

import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexiplayercore.player.GenericPlayer;

public final class AndroidPlayerFactory {
    public static GenericPlayer create(boolean usesLocalPlayer, GenericDrmCallback drmCallback) {
        return new AndroidPlayer(usesLocalPlayer, drmCallback);
    }
}
