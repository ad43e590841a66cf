/*
 * Translates ExoPlayer callbacks into events and errors on the player's playerImpl and moves its
 * state through PREPARED, STARTED and COMPLETED. The first Ready state also builds the quality
 * lists, picks the starting video and audio qualities and reports them once, guarded by
 * videoQualities being null. Errors are classified by walking the cause chain with isCausedBy and
 * findCause, testing specific causes in a fixed order before falling back to the ExoPlayer error
 * type. Several callbacks do nothing.
 */
package pl.prinodex.dashplayer;

import android.media.MediaCodec;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import pl.prinodex.dashplayer.Utils.DashUtils;
import pl.prinodex.dashplayer.Utils.Utils;
import pl.prinodex.flexidata.events.QualityData;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.gmapi.errors.GmException;

/**
 * Player event forwarder
 */
class PlayerEventListener implements Player.EventListener {
    final DashPlayerImpl player;

    PlayerEventListener(DashPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onSeekProcessed() {
        // Seek completion is dropped while the player has no implementation.
        if (player.hasNoImplementation())
            return;
        player.playerImpl.attachData(new PlayerEvent(PlayerEvent.Event.SEEK_COMPLETED, player));
    }

    /**
     * Unlike the other handlers this does not check hasNoImplementation(), so playerImpl must be set
     * whenever a state change arrives. States other than 2, 3 and 4 are ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 2: // Buffering
                // Buffering reports id 0, and the Ready branch later reports 100 for the same
                // event.
                player.playerImpl.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, player), 0);
                break;
            case 3: // Ready
                // Only a PREPARING player moves to PREPARED, so a later Ready state leaves other
                // states alone.
                if (player.playerImpl.getPlayerState() == GenericPlayer.State.PREPARING)
                    player.playerImpl.setPlayerState(GenericPlayer.State.PREPARED);

                // videoQualities acts as a first-ready flag: setup runs only while it is null, and
                // the code below reads it, so refreshQualities must leave it non-null and
                // non-empty.
                if (player.videoQualities == null) {
                    player.refreshQualities();
                    final Quality.TYPE startingType = player.playerImpl.getStartingType();
                    Quality startingQuality = player.playerImpl.getStartingQuality();

                    // For the BEST starting type use the last listed video quality
                    if (startingType != null && startingType == Quality.TYPE.BEST) {
                        // For example, with videoQualities [a, b, c], c replaces the starting
                        // quality unless their quality strings already match. startingQuality must
                        // be non-null here.
                        Quality best = player.videoQualities.get(player.videoQualities.size() - 1);
                        if (!best.getQualityString().equals(startingQuality.getQualityString())) {
                            startingQuality = best;
                        }
                    }
                    // A quality already chosen on the player wins over the starting one. Otherwise
                    // the starting one is stored as current, which VideoEventListener later reads.
                    if (player.currentQuality != null) {
                        startingQuality = player.currentQuality;
                    } else {
                        player.currentQuality = startingQuality;
                    }
                    final Quality startingAudio = DashUtils.findMatchingQuality(player.playerImpl.getStartingAudio(), player.audioQualities);
                    // The event carries the video list, the chosen video quality, a quality
                    // labelled from the format ExoPlayer is playing now, the audio list and the
                    // starting audio.
                    player.playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.QUALITIES_AVAILABLE, player),
                            new QualityData(
                                    player.videoQualities,
                                    startingQuality,
                                    new Quality(DashUtils.getTrackLabel(player.exoPlayer.getVideoFormat(), 1)),
                                    player.audioQualities,
                                    startingAudio)
                    );
                    // Only a fixed quality is checked with isQualitySupported; "auto" in any
                    // letter case skips it.
                    if (!startingQuality.getQualityString().equalsIgnoreCase("auto")) {
                        player.isQualitySupported(startingQuality);
                    }
                    // Only the audio quality is applied here through selectQuality.
                    player.selectQuality(startingAudio);
                }

                // Every Ready state, first or not, reports BUFFERING with id 100, closing the
                // report begun with 0.
                player.playerImpl.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, player), 100);

                // STARTED is set only when playback should run, so a paused ready player keeps its
                // prior state.
                if (playWhenReady)
                    player.playerImpl.setPlayerState(GenericPlayer.State.STARTED);
                break;
            case 4: // Ended
                // The state becomes COMPLETED before PLAYBACK_COMPLETED is sent, so listeners see
                // the final state.
                player.playerImpl.setPlayerState(GenericPlayer.State.COMPLETED);
                player.playerImpl.attachData(new PlayerEvent(PlayerEvent.Event.PLAYBACK_COMPLETED, player));
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("DashPlayer", "onPlayerError");
        // The Widevine security level is attached to every reported error.
        String secLevel = Utils.getWidevineSecurityLevel();
        StackTraceElement[] stackTrace;
        // The direct cause's stack trace is preferred over the error's own.
        if (error != null && error.getCause() != null) {
            stackTrace = error.getCause().getStackTrace();
        } else {
            stackTrace = error.getStackTrace();
        }
        // Causes are tested in this order and the first match wins. An expired-key error reports
        // the outer error's own stack trace.
        if (isCausedBy(error, KeysExpiredException.class)) {
            player.playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_LICENSE_KEY_EXPIRED_ERROR, player, error.getStackTrace(), secLevel), error);
        } else if (isCausedBy(error, MediaCodec.CryptoException.class)) {
            // The crypto error code is logged only when the crypto exception is the direct cause,
            // though a deeper one still yields the same error.
            if (error.getCause() instanceof MediaCodec.CryptoException) {
                Log.e("DashPlayer", "onPlayerError MediaCodec.CryptoException code: " + ((MediaCodec.CryptoException)error.getCause()).getErrorCode());
            }
            player.playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_MEDIACODEC_CRYPTO_ERROR, player, stackTrace, secLevel), error);
        } else if (isCausedBy(error, BehindLiveWindowException.class)) {
            player.playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_BEHIND_LIVE_WINDOW_ERROR, player, stackTrace, secLevel), error);
        } else if (isCausedBy(error, MediaCodecRenderer.DecoderInitializationException.class)) {
            // The logged message joins the cause message with the available codecs. This error is
            // sent with attachData, without the exception.
            final String message = String.format("%s %s", error.getCause().getMessage(), DashUtils.getAvailableCodecs());
            ReportStaticData.getInstance().logError(error, message, true);
            player.playerImpl.attachData(new PlayerError(PlayerError.Error.DASH_DECODER_INIT_ERROR, player, stackTrace, secLevel));
        } else {
            // A GmException that is not a license limit falls through to the generic handling
            final GmException ge = isCausedBy(error, GmException.class) ? findCause(error, GmException.class) : null;
            // Only a GmException whose code equals GmException.errorCodeBase becomes
            // LICENSE_LIMIT_ERROR carrying its user message, and the return skips the type-based
            // fallback.
            if (ge != null && GmException.errorCodeBase == ge.getGmCode()) {
                PlayerError.Error err = PlayerError.Error.LICENSE_LIMIT_ERROR;
                err.setErrorMessage(ge.getUserMessage());
                player.playerImpl.attachDataWithTag(new PlayerError(err, player, stackTrace, secLevel), error);
                return;
            }
            // Any type value other than 0, 1 or 2 reports nothing.
            switch (error.type) {
                case 0: // source error
                    player.playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_SOURCE_ERROR, player, stackTrace, secLevel), error);
                    break;
                case 1: // renderer error
                    player.playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_RENDERER_ERROR, player, stackTrace, secLevel), error);
                    break;
                case 2: // unexpected error
                    player.playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_UNEXPECTED_ERROR, player, stackTrace, secLevel), error);
                    break;
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        SimpleExoPlayer currentPlayer = player.exoPlayer;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int value) {

    }

    /**
     * Returns true when the throwable or any cause down its chain is an instance of type, and a
     * null link ends the walk as false. For example, a source error wrapping an IOException that
     * wraps a BehindLiveWindowException matches BehindLiveWindowException.class.
     */
    private <T> boolean isCausedBy(Throwable exception, Class<T> type) {
        return (exception != null && type.isInstance(exception)) ||
                (exception != null && isCausedBy(exception.getCause(), type));
    }

    /**
     * Walks the chain like isCausedBy but returns the first match cast to type. Because
     * isInstance(null) is false, a null link reaches the final return and yields null.
     */
    private <T> T findCause(Throwable exception, Class<T> type) {
        if (type.isInstance(exception))
            return type.cast(exception);
        if (exception != null)
            return findCause(exception.getCause(), type);
        return null;
    }
}
