/*
 * Receives ExoPlayer bandwidth samples, logs each one and publishes its bitrate as the streaming
 * speed in ReportStaticData. When a Listener is set, it is notified only if the bitrate moved by
 * more than thresholdPercent relative to the previous sample.
 */
package pl.prinodex.dashplayer.StatsUtils;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexistats.ReportStaticData;

public class ReportCompatBandwidthEventListener implements BandwidthMeter.EventListener {
    private static final String TAG = "ReportCompatBandwidthEventListener";

    public interface Listener {
        void onBitrateChanged(long newBitrate);
    }

    private Listener listener;
    /**
     * -1 marks that no sample has arrived yet; the > 0 check skips both the first sample and a
     * zero previous value.
     */
    private long previousBitrate = -1;
    private int thresholdPercent = 30;

    public ReportCompatBandwidthEventListener() {
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        Log.debug(TAG, "onBandwidthSample: " +
                " elapsedMs: " + elapsedMs +
                " bytes: " + bytes +
                " bitrate(bits/s): " + bitrate
        );

        ReportStaticData.getInstance().setStreamingSpeed(bitrate);

        if (listener != null && previousBitrate > 0) {
            long bitrateChange = Math.abs(previousBitrate - bitrate);
            // Integer percent of the previous sample. For example, 1000000 to 600000 gives 40,
            // which is over 30 and notifies. A 30.9% change truncates to 30 and does not notify.
            long changePercent = bitrateChange * 100 / previousBitrate;
            if (changePercent > thresholdPercent) {
                listener.onBitrateChanged(bitrate);
            }
        }
        // Updated on every sample, so each comparison is against the immediately preceding sample,
        // not the last one that triggered a notification.
        previousBitrate = bitrate;
    }
}
