/*
 * Receives DRM outcomes for an AndroidPlayer and turns each into a BEGIN_DRM event carrying a
 * BeginDrmData. When the player has no implementation yet, the data is instead stored in
 * pendingBeginDrmData, and InfoListener sends it when the first frame renders. Each new outcome
 * that arrives without an implementation replaces any earlier pending one. Success carries the
 * custom data and license id; failure carries the status and exception.
 */
package pl.prinodex.flexiplayercore.player.players;

import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

class BeginDrmListener implements BeginDrmCallback {

    final AndroidPlayer player;

    BeginDrmListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onDrmReady(String drmCustomData, String drmLicenseId) {
        if (player.playerImplementation != null) {
            player.playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), new BeginDrmData(drmCustomData, drmLicenseId));
        } else {
            player.pendingBeginDrmData = new BeginDrmData(drmCustomData, drmLicenseId);
        }
    }

    @Override
    public void onDrmError(BeginDrmData.Status status, Exception error) {
        if (player.playerImplementation != null) {
            player.playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), new BeginDrmData(status, error));
        } else {
            player.pendingBeginDrmData = new BeginDrmData(status, error);
        }
    }
}
