/*
 * Forwards video renderer events to the DashPlayer's implementation: size changes are dispatched
 * with width and height, and the first rendered frame triggers BEGIN_DRM and FIRST_FRAME_PLAYED
 * once. The other callbacks are ignored, and nothing is sent while no implementation is attached.
 */
package pl.prinodex.dashplayer;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;

/**
 * video listener
 */
class VideoListenerAdapter implements VideoRendererEventListener
{

    final DashPlayer player;

    VideoListenerAdapter(final DashPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        if (player.hasNoImplementation()) {
            return;
        }

        player.playerImplementation.dispatchEvent(new PlayerEvent(PlayerEvent.Event.VIDEO_SIZE_CHANGED, player),  width, height, null);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

        if (player.hasNoImplementation()) {
            return;
        }

        // Runs once per player, since ready is set on entry, and only while getDuration reports 0.
        if ((player.getDuration() == 0) && (!player.ready)) {
            player.ready = true;

            // BEGIN_DRM goes out here when there is no DRM callback, built from the license id and
            // sell mode in ReportStaticData, or when BeginDrmCallbackAdapter stored drmData
            // earlier; with a callback and no stored data, it is left to that adapter.
            if ((player.drmCallback == null) || (player.drmData != null)) {
                String licenseId = ReportStaticData.getInstance().getCurrentLicenseId();
                String sellMode = ReportStaticData.getInstance().getSellMode();

                player.playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player), (player.drmData != null) ? player.drmData : new BeginDrmData(sellMode, licenseId));
            }

            player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.FIRST_FRAME_PLAYED, player));
        }
    }

    @Override
    public void onVideoDisabled(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
    }

    @Override
    public void onVideoEnabled(com.google.android.exoplayer2.decoder.DecoderCounters counters) {
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
    }

    @Override
    public void onDroppedFrames(int droppedFrames, long elapsedMs) {
    }

    @Override
    public void onVideoDecoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
    }
}
