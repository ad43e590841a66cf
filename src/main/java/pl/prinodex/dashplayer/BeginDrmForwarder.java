/*
 * Relays DRM outcomes to the player's client as BEGIN_DRM events. Success carries the content and
 * session ids, and failure carries a status and the exception. Neither path sends anything while
 * the player has no playerImpl.
 */
package pl.prinodex.dashplayer;

import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

/**
 * Begins DRM callback forwarder
 */
class BeginDrmForwarder implements BeginDrmCallback {
    final DashPlayerImpl player;

    BeginDrmForwarder(DashPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onDrmReady(String contentId, String sessionId) {
        if (player.playerImpl != null) {
            player.playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), new BeginDrmData(contentId, sessionId));
        }
    }

    @Override
    public void onDrmError(BeginDrmData.Status status, Exception exception) {
        if (player.playerImpl != null) {
            player.playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), new BeginDrmData(status, exception));
        }
    }
}
