/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.SystemClock;

/** Measures each transfer and keeps the last bitrate; samples go to the listener on its handler. */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
    public static final long NO_ESTIMATE = -1;
    private final Handler eventHandler;
    private final BandwidthMeter.EventListener eventListener;
    private long startMs;
    private long bytes;
    private volatile long bitrateEstimate = NO_ESTIMATE;

    public DefaultBandwidthMeter() {
        this(null, null);
    }

    public DefaultBandwidthMeter(Handler eventHandler, BandwidthMeter.EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        startMs = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        final int elapsedMs = (int) Math.max(1, SystemClock.elapsedRealtime() - startMs);
        final long sampleBytes = bytes;
        bitrateEstimate = sampleBytes * 8000 / elapsedMs;
        final long bitrate = bitrateEstimate;
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onBandwidthSample(elapsedMs, sampleBytes, bitrate);
                }
            });
        }
    }
}
