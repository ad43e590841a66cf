/*
 * Wraps an ExoPlayer instance behind the GenericPlayer interfaces. Most public calls are forwarded
 * to an attached DefaultPlayerImplementationInterface, while the lifecycle callbacks (onStarted,
 * onPrepared, onFailed, onStopped, onCompleted) drive the ExoPlayer itself. onStarted builds the
 * whole pipeline and prepares it paused: bandwidth meter, data source factory, adaptive track
 * selector, Widevine session manager, renderers and an extractor source for the implementation's
 * current URL. Nearly every method returns early or a neutral value until setPlayerImplementation
 * has attached an implementation, and many also need the player that onStarted creates. Reported
 * position comes from cachedDuration and positionOffset, which onPrepared, onFailed, seekTo and
 * seekToPosition adjust.
 */
package pl.prinodex.dashplayer;

import android.net.Uri;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.UUID;

import pl.prinodex.commonutils.L;
import pl.prinodex.dashplayer.StatsUtils.ReportCompatBandwidthEventListener;
import pl.prinodex.dashplayer.Utils.DashFeatures;
import pl.prinodex.dashplayer.Utils.DashUtils;
import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexidata.events.ChangeQualityData;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.prinodex.flexiplayercore.player.DefaultPlayerImplementationInterface;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;

final class DashPlayer implements GenericPlayer, GenericPlayer.Implementation {

    private static final String TAG = "Mp4Player";

    /**
     * onStarted sets both lists to null. selectQuality does nothing until videoQualities is
     * non-null, then searches audioQualities only, casting the matching entry to WidevineQuality.
     */
    List<Quality> audioQualities;
    List<Quality> videoQualities;

    /**
     * Handed to the DRM session manager only when it also implements MediaDrmCallback; otherwise
     * the manager gets null.
     */
    GenericDrmCallback drmCallback;
    BeginDrmData drmData;

    /**
     * Static, so every instance shares one cookie store; the constructor installs it as the
     * process default.
     */
    private static final CookieManager cookieManager = new CookieManager();

    /**
     * Static and replaced by both setPlayerImplementation and onStarted, so the most recent
     * assignment from any instance wins.
     */
    private static DefaultBandwidthMeter bandwidthMeter;

    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;

    /**
     * Stays null until onStarted gets as far as creating it; most getters fall back to 0 or false
     * while it is null.
     */
    SimpleExoPlayer exoPlayer;
    private DashFeatures dashFeatures;
    private com.google.android.exoplayer2.trackselection.TrackSelection.Factory trackSelectionFactory;
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;

    DefaultPlayerImplementationInterface playerImplementation;

    /**
     * -1 means not yet read. getCurrentPosition fills it from the player'MediaDrmCallback duration, and
     * seekToPosition overwrites it with the seek target.
     */
    private long cachedDuration = -1;
    /**
     * onPrepared adds the elapsed-realtime clock and onFailed subtracts it. For example, prepared
     * at 10000 and failed at 12500 leaves -2500. seekTo resets it to 0.
     */
    private long positionOffset = 0;

    /**
     * When false, the DRM session manager is told keys are required before playback.
     */
    private boolean playClearWithoutKeys;

    boolean ready = false;

    /**
     * Registered on drmCallback by the constructor, but only when a callback is supplied.
     */
    private BeginDrmCallback beginDrmCallback = new BeginDrmCallbackAdapter(this);

    /**
     * Both listeners are added to each new ExoPlayer that onStarted builds.
     */
    private com.google.android.exoplayer2.ExoPlayer.EventListener eventListener = new ExoPlayerEventListener(this);
    private VideoRendererEventListener videoListener = new VideoListenerAdapter(this);

    static {
        // With this policy, cookies are accepted only from the server that set them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    DashPlayer(GenericDrmCallback drmCallback, DashFeatures dashFeatures) {
        // Defaults to requiring DRM keys.
        this(drmCallback, dashFeatures, false);
    }

    DashPlayer(GenericDrmCallback drmCallback, DashFeatures dashFeatures, boolean playClearWithoutKeys) {
        this.drmCallback = drmCallback;
        this.dashFeatures = dashFeatures;

        if (drmCallback != null) {
            drmCallback.setBeginDrmCallback(beginDrmCallback);
        }

        L.logInfo(DashPlayer.class, "Creating Dash player");

        // Install the shared cookie manager as the process-wide default
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        this.playClearWithoutKeys = playClearWithoutKeys;
    }

    final boolean hasNoImplementation() {
        return playerImplementation == null;
    }

    /**
     * Returns a new listener on each call, so each meter built by onStarted gets its own.
     */
    private com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener createBandwidthListener() {
        return new BitrateEventListener(this);
    }

    @Override
    public long getBufferedPosition() {
        // Uses the same gate as getCurrentPosition, getDuration and seekToPosition: an existing
        // player plus a passing applyFlag(true).
        if (exoPlayer != null && !hasNoImplementation() && playerImplementation.applyFlag(true)) {
            return exoPlayer.getBufferedPosition();
        }

        return 0;
    }

    @Override
    public long getCurrentLiveTimestamp() {
        if (hasNoImplementation()) {
            return 0;
        }

        return playerImplementation.getCurrentLiveTimestamp();
    }

    @Override
    public boolean canSeek() {
        // Reports no seeking support even though seekTo and seekToPosition are implemented.
        return false;
    }

    @Override
    public long getCurrentPosition() {
        if (hasNoImplementation()) {
            return 0;
        }

        if (exoPlayer != null && playerImplementation.applyFlag(true)) {
            // When ready, the position is derived as cachedDuration + positionOffset, not read
            // from ExoPlayer. For example, duration 60000 with offset -2500 gives 57500. The
            // duration is read once and kept until seekToPosition overwrites it.
            if (isReady()) {
                if (cachedDuration == -1) {
                    cachedDuration = exoPlayer.getDuration();
                }

                return cachedDuration + positionOffset;
            } else {
                return exoPlayer.getCurrentPosition();
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (hasNoImplementation()) {
            return 0;
        }

        if (exoPlayer != null && playerImplementation.applyFlag(true)) {
            return exoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public GenericPlayer.State getPlayerState() {
        // Returns null without an implementation; setDisplayImpl treats that as not END.
        return playerImplementation != null ? playerImplementation.getPlayerState() : null;
    }

    @Override
    public Quality getQuality() {
        // Labels the current video format through DashUtils. An empty label means there is no
        // player or no known format yet.
        if (exoPlayer != null) {
            Format format = exoPlayer.getVideoFormat();
            if (format != null) {
                return new Quality(DashUtils.getTrackLabel(format, 1));
            } else {
                return new Quality("");
            }
        } else {
            return new Quality("");
        }
    }

    @Override
    public void init(boolean hasDrm) {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.init(hasDrm);
    }

    @Override
    public boolean isPlaying() {
        // Reflects only the play-when-ready intent, not whether frames are actually rendering.
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isReady() {
        if (hasNoImplementation()) {
            return false;
        }

        return playerImplementation.isReady();
    }

    @Override
    public void onPrepared() {
        if (exoPlayer == null) {
            return;
        }

        // Pairs with the subtraction in onFailed, which turns the offset into a negative elapsed
        // span.
        positionOffset += SystemClock.elapsedRealtime();

        // The pause is applied even when no implementation is attached to receive the PAUSED
        // state.
        exoPlayer.setPlayWhenReady(false);
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.setPlayerState(GenericPlayer.State.PAUSED);
    }

    @Override
    public void onBuffering() {
        // do nothing
    }

    @Override
    public void onStarted() {
        // If no implementation is attached, the first call throws. The catch then reports nothing,
        // because its guard sees no implementation.
        try {
            // Clearing the lists makes selectQuality return true without acting until they are
            // filled again.
            videoQualities = null;
            audioQualities = null;

            playerImplementation.resetPlayback();
            playerImplementation.startPlayback();

            // One fresh meter feeds both the HTTP data sources and adaptive selection, so measured
            // throughput drives track choice. It also replaces the meter that
            // setPlayerImplementation created.
            bandwidthMeter = new DefaultBandwidthMeter(playerImplementation.getPlayerHandler(), createBandwidthListener());
            dataSourceFactory = createDataSourceFactory(bandwidthMeter);
            trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory);

            DefaultDrmSessionManager drmSessionManager;
            UUID drmSchemeUuid = com.google.android.exoplayer2.C.WIDEVINE_UUID;
            MediaDrmCallback drmCallback = this.drmCallback instanceof MediaDrmCallback ? (MediaDrmCallback) (this.drmCallback) : null;
            drmSessionManager = new DefaultDrmSessionManager(
                    playerImplementation.getContext(),
                    drmSchemeUuid,
                    com.google.android.exoplayer2.drm.FrameworkMediaDrm.newInstance(drmSchemeUuid),
                    drmCallback,
                    null,
                    playerImplementation.getPlayerHandler(),
                    null,
                    false,
                    3);

            // Keys are required unless the player was built with playClearWithoutKeys.
            if (!playClearWithoutKeys) {
                drmSessionManager.setKeysRequired(true);
            } else {
                drmSessionManager.setKeysRequired(false);
            }

            com.google.android.exoplayer2.DefaultRenderersFactory renderersFactory =
                    new com.google.android.exoplayer2.DefaultRenderersFactory(playerImplementation.getContext(), drmSessionManager, 0);
            exoPlayer = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);

            if (dashFeatures != null) {
                exoPlayer.setFeatures(dashFeatures.getFeatures());
            }

            // Builds a progressive extractor source for the implementation's current URL, reading
            // through the metered data source factory.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(playerImplementation.getCurrentUrl()), dataSourceFactory, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory(), playerImplementation.getPlayerHandler(), null);

            // Both states are set in order, so observers see INITIALIZED before PREPARING.
            playerImplementation.setPlayerState(GenericPlayer.State.INITIALIZED);
            playerImplementation.setPlayerState(GenericPlayer.State.PREPARING);

            // Listeners are attached before prepare so that early player events reach them.
            exoPlayer.addListener(eventListener);
            exoPlayer.addVideoDebugListener(videoListener);

            // Per ExoPlayer's prepare(source, resetPosition, resetState), this resets the position
            // but keeps state.
            exoPlayer.prepare(mediaSource, true, false);
            // Playback starts paused; onPrepared pauses again and reports PAUSED.
            exoPlayer.setPlayWhenReady(false);
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure is reported to the error listener as an unexpected error.
            if (!hasNoImplementation()) {
                playerImplementation.attachDataWithTag(new PlayerError(PlayerError.Error.MP4_UNEXPECTED_ERROR, this, e.getStackTrace()), e);
            }
        }
    }

    @Override
    public void onStopped() {
        if (exoPlayer != null) {
            if (!hasNoImplementation()) {
                // The STOP event goes out before the player stops, and the STOPPED state is set
                // afterwards.
                playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.STOP, this));
            }

            exoPlayer.stop();

            if (!hasNoImplementation()) {
                playerImplementation.setPlayerState(GenericPlayer.State.STOPPED);
            }
        }
    }

    @Override
    public void pause() {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.pause();
    }

    @Override
    public void onCompleted() {
        // Releases the player and then rebuilds everything via onStarted, so completion reloads
        // the same URL paused and in the PREPARING state.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }

        if (!hasNoImplementation()) {
            playerImplementation.setPlayerState(GenericPlayer.State.IDLE);
        }

        onStarted();
    }

    @Override
    public void suspend() {
    }

    @Override
    public void onFailed() {
        if (exoPlayer == null) {
            return;
        }

        // Subtracts only when the offset is non-zero, so after seekTo has reset it to 0 it stays
        // 0.
        if (positionOffset != 0) {
            positionOffset -= SystemClock.elapsedRealtime();
        }

        // Resumes playback and reports STARTED.
        exoPlayer.setPlayWhenReady(true);

        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.setPlayerState(GenericPlayer.State.STARTED);
    }

    @Override
    public void onReleased() {
        // Runs the same path as onFailed: playback resumes and STARTED is reported.
        onFailed();
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.setDisplay(surfaceView);
    }

    @Override
    public void setDisplayImpl(SurfaceView surfaceView) {
        if (exoPlayer != null) {
            if (surfaceView != null) {
                // A surface is attached only with an implementation and a passing
                // applyFlag(false). A surface whose Surface is not yet valid detaches video by
                // passing null.
                if (!hasNoImplementation() && playerImplementation.applyFlag(false)) {
                    exoPlayer.setVideoSurfaceView(!surfaceView.getHolder().getSurface().isValid()
                            ? null : surfaceView);
                }
            } else {
                // Detaching is skipped in END, the state setLooping sets after releasing the
                // player.
                if (getPlayerState() != State.END) {
                    exoPlayer.setVideoSurfaceView((SurfaceView) null);
                }
            }
        }
    }

    @Override
    public void setPlayerImplementation(DefaultPlayerImplementationInterface playerImplementation) {
        this.playerImplementation = playerImplementation;

        // Pushes the new meter's initial estimate to ReportStaticData. Without an implementation,
        // a plain meter with no listener is used.
        if (playerImplementation != null) {
            bandwidthMeter = new DefaultBandwidthMeter(playerImplementation.getPlayerHandler(), new ReportCompatBandwidthEventListener());
            ReportStaticData.getInstance().setStreamingSpeed(bandwidthMeter.getBitrateEstimate());
        } else {
            bandwidthMeter = new DefaultBandwidthMeter();
        }
    }

    @Override
    public void stop() {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.stop();
    }

    @Override
    public void prepare() {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.prepare();
    }

    @Override
    public void setLooping(boolean looping) {
        if (exoPlayer != null) {
            // Releases the player whatever the flag is. With looping, the implementation prepares
            // the surface and is then detached, after which most calls return early.
            exoPlayer.release();
            if (!hasNoImplementation()) {
                playerImplementation.setPlayerState(GenericPlayer.State.END);
                if (looping) {
                    playerImplementation.prepareSurface();
                    playerImplementation = null;
                }
            }
        }
    }

    @Override
    public void reset() {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.reset();
    }

    @Override
    public boolean isBuffering() {
        if (hasNoImplementation()) {
            return false;
        }

        return playerImplementation.isBuffering();
    }

    @Override
    public void release() {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.release();
    }

    @Override
    public boolean selectQuality(final Quality wantDesiredQualityObj) {
        if (hasNoImplementation()) {
            return false;
        }

        // Returns true without any change while the lists are unbuilt or no player exists.
        if (videoQualities == null || exoPlayer == null) {
            return true;
        }

        // Emits CHANGE_AUDIO with the requested quality before searching for it.
        playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_AUDIO, this), new ChangeQualityData(wantDesiredQualityObj));

        for (Quality quality : audioQualities) {
            if (!quality.equals(wantDesiredQualityObj)) {
                continue;
            }
            WidevineQuality widevineQuality = (WidevineQuality) quality;

            // Find the audio renderer the selected track should be placed on
            int rendererIndex = 0;
            for (rendererIndex = 0; rendererIndex < exoPlayer.getRendererCount(); rendererIndex++) {
                if (exoPlayer.getRendererType(rendererIndex) == 1) {
                    break;
                }
            }
            // Falls back to renderer 0 when no renderer reports type 1.
            if (rendererIndex >= exoPlayer.getRendererCount()) {
                rendererIndex = 0;
            }

            TrackGroupArray groups = trackSelector
                    .getCurrentMappedTrackInfo()
                    .getTrackGroups(rendererIndex);

            // A fixed selection pins the group and track stored in the WidevineQuality, so
            // adaptive choice stops on that renderer.
            com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride override =
                    new com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride(
                            new com.google.android.exoplayer2.trackselection.FixedTrackSelection.Factory(),
                            widevineQuality.getTrackGroup(),
                            widevineQuality.getTrackIndex());
            trackSelector.setSelectionOverride(rendererIndex, groups, override);

            break;
        }

        // Returns true whether or not a matching audio quality was found.
        return true;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (hasNoImplementation()) {
            return;
        }

        playerImplementation.setAutoPlay(autoPlay);
    }

    @Override
    public void seekTo(long seekTo, boolean isFromSeekBar, boolean isClosedSeek) {
        if (hasNoImplementation()) {
            return;
        }

        // Compares whole seconds. For example, a target of 59800 with a duration of 59999 gives 59
        // == 59 and clears the offset. When getDuration returns 0, any target under 1000 matches.
        if ((seekTo / 1000) == (getDuration() / 1000)) {
            positionOffset = 0;
        }

        playerImplementation.seekTo(seekTo, isFromSeekBar, isClosedSeek);

        // The SEEK event is emitted only for seeks that are not closed seeks.
        if (!isClosedSeek) {
            playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.SEEK, DashPlayer.this));
        }
    }

    @Override
    public boolean isQualitySupported(final Quality wantDesiredQualityObj) {
        if (hasNoImplementation()) {
            return false;
        }

        // Emits CHANGE_QUALITY but always reports the quality as unsupported.
        playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_QUALITY, this), new ChangeQualityData(wantDesiredQualityObj));

        return false;
    }

    @Override
    public void seekToPosition(long position) {
        if (hasNoImplementation()) {
            return;
        }

        if (exoPlayer != null && playerImplementation.applyFlag(true)) {
            // Storing the target here means a ready getCurrentPosition reports the target plus
            // positionOffset.
            cachedDuration = position;
            exoPlayer.seekTo(position);
        }
    }

    /**
     * Needs an attached implementation for the context and user agent. The same meter is passed to
     * both factories, so every transfer is measured.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(
                playerImplementation.getContext(), bandwidthMeter,
                new DefaultHttpDataSourceFactory(playerImplementation.getUserAgent(), bandwidthMeter));
    }
}
