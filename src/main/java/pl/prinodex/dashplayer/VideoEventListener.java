/*
 * Logs video renderer callbacks and forwards three of them to playerImpl: a quality change while
 * automatic selection is on, video size changes and the first rendered frame. Each forward is
 * skipped when the player has no implementation.
 */
package pl.prinodex.dashplayer;

import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import pl.prinodex.dashplayer.Utils.DashUtils;
import pl.prinodex.flexidata.events.ChangeQualityData;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

/**
 * Video renderer event forwarder
 */
class VideoEventListener implements VideoRendererEventListener {
    final DashPlayerImpl player;

    VideoEventListener(DashPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d("DashPlayer", "onVideoDecoderInitialized - decoder name = " + decoderName);
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        Log.d("DashPlayer", "onVideoInputFormatChanged - format = " + format.toString());
        // A change is reported only when the current quality string is exactly "Auto". Under a
        // fixed quality, a format switch is only logged.
        if (player.currentQuality != null && player.currentQuality.getQualityString().equals("Auto")) {
            // The new label comes from the format ExoPlayer reports as current rather than from
            // the argument. currentQuality is not updated, so every report names the Auto quality
            // as the previous one.
            final Quality newQuality = new Quality(DashUtils.getTrackLabel(player.exoPlayer.getVideoFormat(), 1));
            if (!player.hasNoImplementation())
                player.playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_QUALITY, player), new ChangeQualityData(player.currentQuality, newQuality));
        }
    }

    @Override
    public void onDroppedFrames(int droppedFrames, long elapsedMs) {
        Log.d("DashPlayer", "onDroppedFrames - count = " + droppedFrames + " elapsed = " + elapsedMs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d("DashPlayer", "onVideoSizeChanged - width = " + width + " height = " + height + " pixelWidthHeightRatio = " + pixelWidthHeightRatio);
        if (player.hasNoImplementation())
            return;
        // Width and height are passed to dispatchEvent with a null third value. Rotation and pixel
        // ratio are only logged.
        player.playerImpl.dispatchEvent(new PlayerEvent(PlayerEvent.Event.VIDEO_SIZE_CHANGED, player), width, height, null);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        if (player.hasNoImplementation())
            return;
        Log.d("DashPlayer", "onRenderedFirstFrame");
        // FIRST_FRAME_PLAYED is sent on each call, and the surface is not used.
        player.playerImpl.attachData(new PlayerEvent(PlayerEvent.Event.FIRST_FRAME_PLAYED, player));
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {
        Log.d("DashPlayer", "onVideoEnabled");
    }

    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {
    }
}
