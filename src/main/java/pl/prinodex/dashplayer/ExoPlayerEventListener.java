/*
 * Turns ExoPlayer playback callbacks into player events and states on the DashPlayer's
 * implementation. State changes become BUFFERING progress, COMPLETED with PLAYBACK_COMPLETED at
 * the end, and PREPARED or STARTED on readiness, with QUALITIES_AVAILABLE while video qualities
 * are still unset. Playback errors are classified first by exception types found along the cause
 * chain through isCausedBy and findCause, then by ExoPlaybackException type, and each report
 * carries a stack trace and the Widevine security level. Seek completion is forwarded, and the
 * remaining callbacks are ignored.
 */
package pl.prinodex.dashplayer;

import android.media.MediaCodec;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;

import pl.prinodex.dashplayer.Utils.DashUtils;
import pl.prinodex.dashplayer.Utils.Utils;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.gmapi.errors.GmException;

/**
 * exo player events listener
 */
class ExoPlayerEventListener implements com.google.android.exoplayer2.ExoPlayer.EventListener
{

    private final DashPlayer player;

    ExoPlayerEventListener(final DashPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // buffering
            case Player.STATE_BUFFERING: {
                // 0 marks the start of buffering; the READY branch sends 100.
                player.playerImplementation.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, player), 0);
                break;
            }
            // ended
            case Player.STATE_ENDED: {
                // COMPLETED is set before PLAYBACK_COMPLETED is sent, so listeners reading the
                // state already see it.
                player.playerImplementation.setPlayerState(GenericPlayer.State.COMPLETED);
                player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.PLAYBACK_COMPLETED, player));
                break;
            }
            // idle
            case Player.STATE_IDLE:{
                break;
            }
            // ready
            case Player.STATE_READY:{
                // PREPARED is set only when moving on from PREPARING; a later READY, such as after
                // rebuffering, leaves other states alone.
                if (player.playerImplementation.getPlayerState() == GenericPlayer.State.PREPARING) {
                    player.playerImplementation.setPlayerState(GenericPlayer.State.PREPARED);
                }

                // Runs on each READY until videoQualities is set, so QUALITIES_AVAILABLE can be
                // sent more than once.
                if (player.videoQualities == null) {
                    player.playerImplementation.getStartingQuality();
                    DashUtils.findMatchingQuality(player.playerImplementation.getStartingAudio(), player.audioQualities);
                    player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.QUALITIES_AVAILABLE, player));
                }
                player.playerImplementation.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, player), 100);   //100%
                // STARTED is set only when playWhenReady is true. Otherwise the state stays as it is.
                if (playWhenReady) {
                    player.playerImplementation.setPlayerState(GenericPlayer.State.STARTED);
                }
                break;
            }
        }
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Log.e("Mp4Player", "onPlayerError");

        StackTraceElement[] stackTraceElements;
        // The cause's trace is preferred, since the playback exception wraps the failure that
        // raised it.
        if ((e != null) && (e.getCause() != null)) {
            stackTraceElements = e.getCause().getStackTrace();
        }
        else{
            stackTraceElements = e.getStackTrace();
        }
        String widevineSecurityLevel = Utils.getWidevineSecurityLevel();
        // The checks run in this order and the first match wins, e.g. a chain holding both an
        // expired-key and a crypto exception is reported as an expired key.
        if ((isCausedBy(e, KeysExpiredException.class))) {
            player.playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_LICENSE_KEY_EXPIRED_ERROR, player, stackTraceElements, widevineSecurityLevel), e);
            return;
        }
        if ((isCausedBy(e, MediaCodec.CryptoException.class))) {
            player.playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_MEDIACODEC_CRYPTO_ERROR, player, stackTraceElements, widevineSecurityLevel), e);
            return;
        }
        if ((isCausedBy(e, BehindLiveWindowException.class))) {
            player.playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_BEHIND_LIVE_WINDOW_ERROR, player, stackTraceElements, widevineSecurityLevel), e);
            return;
        }
        if ((isCausedBy(e, MediaCodecRenderer.DecoderInitializationException.class))) {
            // The decoder's message is logged together with the device's available codecs, and the
            // error is attached without the exception.
            String mess = String.format("%s %s", e.getCause().getMessage(), DashUtils.getAvailableCodecs());
            ReportStaticData.getInstance().logError(e, mess, true);
            player.playerImplementation.attachData(new PlayerError(PlayerError.Error.MP4_DECODER_INIT_ERROR, player, stackTraceElements, widevineSecurityLevel));
            return;
        }
        if (isCausedBy(e, GmException.class)) {
            GmException gme = findCause(e, GmException.class);
            // Only a code equal to errorCodeBase becomes a license-limit error; other GmException
            // codes fall through to the type switch.
            if ((gme != null) && (GmException.errorCodeBase == gme.getGmCode())) {
                PlayerError.Error pvError = PlayerError.Error.LICENSE_LIMIT_ERROR;
                // LICENSE_LIMIT_ERROR is an enum constant, so the message set here stays on it for
                // every later use.
                pvError.setErrorMessage(gme.getUserMessage());
                player.playerImplementation.attachDataWithTag(new PlayerError(pvError, player, stackTraceElements, widevineSecurityLevel), e);
                return;
            }
        }
        // error type: 0 - source, 1 - renderer, 2 - unexpected
        switch (e.type) {
            // An error whose type matches none of these cases produces no report.
            case ExoPlaybackException.TYPE_RENDERER: {
                player.playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_RENDERER_ERROR, player, stackTraceElements, widevineSecurityLevel), e);
                break;
            }
            case ExoPlaybackException.TYPE_SOURCE: {
                player.playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_SOURCE_ERROR, player, stackTraceElements, widevineSecurityLevel), e);
                break;
            }
            case ExoPlaybackException.TYPE_UNEXPECTED: {
                player.playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_UNEXPECTED_ERROR, player, stackTraceElements, widevineSecurityLevel), e);
                break;
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onSeekProcessed() {
        // Nothing is sent when no implementation is attached.
        if (player.hasNoImplementation()) {
            return;
        }

        player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.SEEK_COMPLETED, player));

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        return;
    }

    /**
     * Checks whether the provided exception is or contains a cause of the provided type.
     *
     * @param throwable The throwable to check.
     * @param causeType The type of the cause.
     * @return {@code true} if such a cause was found.
     */
    private boolean isCausedBy(Throwable throwable, Class<?> causeType) {
        // Walks the cause chain recursively and ends with false at a null link; e.g. a renderer
        // error caused by a CryptoException matches CryptoException one level down.
        return (throwable != null && causeType.isInstance(throwable))
                || (throwable != null && isCausedBy(throwable.getCause(), causeType));
    }

    /**
     * Returns the first cause throwable of the provided type, or {@code null} if no such cause
     * exists.
     *
     * @param throwable The throwable to check.
     * @param causeType The type of the cause.
     * @return The cause, or {@code null} if the cause wasn't found.
     */
    private <T> T findCause(Throwable throwable, Class<T> causeType) {
        // isInstance is false for null, so a null link reaches the final return and yields null;
        // otherwise the first match down the chain is returned.
        if (causeType.isInstance(throwable)) {
            return causeType.cast(throwable);
        }
        if (throwable != null) {
            return findCause(throwable.getCause(), causeType);
        }
        return null;
    }
}
