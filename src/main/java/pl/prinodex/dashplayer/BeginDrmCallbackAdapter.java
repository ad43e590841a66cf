/*
 * Receives the DRM start result, either a license id with a sell mode or a status with an
 * exception, and wraps it in BeginDrmData. With an implementation attached, the data is sent at
 * once as a BEGIN_DRM event. Otherwise it is kept in player.drmData, which VideoListenerAdapter
 * sends when the first frame is rendered.
 */
package pl.prinodex.dashplayer;

import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

class BeginDrmCallbackAdapter implements BeginDrmCallback
{

    final DashPlayer player;

    BeginDrmCallbackAdapter(final DashPlayer player) {
        this.player = player;
    }

    @Override
    public void onDrmReady(final String licenseId, final String sellmode) {
        if (player.playerImplementation != null) {
            player.playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), new BeginDrmData(licenseId, sellmode));
        }
        else {
            player.drmData = new BeginDrmData(licenseId, sellmode);
        }
    }

    @Override
    public void onDrmError(final BeginDrmData.Status status, final Exception e) {
        if (player.playerImplementation != null) {
            player.playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), new BeginDrmData(status, e));
        }
        else {
            player.drmData = new BeginDrmData(status, e);
        }
    }

}
