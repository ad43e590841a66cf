/*
 * Forwards each bandwidth sample to the player's client as a BITRATE event carrying the bitrate,
 * after the parent listener has handled the sample.
 */
package pl.prinodex.dashplayer;

import pl.prinodex.dashplayer.StatsUtils.ReportCompatBandwidthEventListener;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

/**
 * BandwidthListener used for sending bitrate events to players client
 */
class BandwidthListener extends ReportCompatBandwidthEventListener {
    final DashPlayerImpl player;

    BandwidthListener(DashPlayerImpl player) {
        super();
        this.player = player;
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        try {
            super.onBandwidthSample(elapsedMs, bytes, bitrate);
            // The bitrate is sent as an int, so a value above Integer.MAX_VALUE wraps when
            // narrowed.
            final int br = (int)bitrate;
            if (!player.hasNoImplementation()) {
                player.playerImpl.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BITRATE, player), br);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
