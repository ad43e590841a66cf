/*
 * Passes each bandwidth sample to the statistics base class, then sends the bitrate estimate as an
 * int BITRATE event when an implementation is attached.
 */
package pl.prinodex.dashplayer;

import android.os.Build;

import pl.prinodex.dashplayer.StatsUtils.ReportCompatBandwidthEventListener;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

class BitrateEventListener extends ReportCompatBandwidthEventListener
{

    final DashPlayer player;

    BitrateEventListener(final DashPlayer player) {
        this.player = player;
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        super.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate );

        // On API 24 and later, toIntExact throws ArithmeticException for an estimate outside int
        // range; on older versions the cast keeps only the low 32 bits.
        int bitrate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Math.toIntExact(bitrateEstimate) : (int)bitrateEstimate;

        if(!player.hasNoImplementation()){
            player.playerImplementation.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BITRATE, player), bitrate);
        }

    }
}
