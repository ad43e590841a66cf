/*
 * Drives DASH playback through ExoPlayer with Widevine DRM, acting both as the public player and
 * as the implementation that a DefaultPlayerImplementationInterface calls back into. Public calls
 * such as init, pause, seekTo or release go to playerImpl, which returns control through
 * onStarted, onPrepared, onFailed, onStopped and onCompleted. onStarted builds the bandwidth
 * meter, track selector, DRM session manager, ExoPlayer and DASH source from playerImpl's URL and
 * context. Track lists gathered by refreshQualities feed isQualitySupported and selectQuality,
 * which set or clear overrides on the track selector. Progress-bar position is derived from
 * liveDuration, lastDuration and pauseOffset, which the pause, resume and seek paths update, and
 * most methods do nothing or return a neutral value while playerImpl is null.
 */
package pl.prinodex.dashplayer;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.Player;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import pl.prinodex.commonutils.L;
import pl.prinodex.dashplayer.Utils.DashFeatures;
import pl.prinodex.dashplayer.Utils.DashUtils;
import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.events.ChangeQualityData;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.prinodex.flexiplayercore.player.DefaultPlayerImplementationInterface;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;

final class DashPlayerImpl implements GenericPlayer, GenericPlayer.Implementation
{

    /**
     * tag logs
     */
    private final static String TAG = "DashPlayer";

    /**
     * Delegate methods of player
     */
    DefaultPlayerImplementationInterface    playerImpl;

    /**
     * drmCallback params
     */
    private GenericDrmCallback              drmCallback;
    /**
     * Optional; when set, its feature set is applied to each new ExoPlayer built in onStarted.
     */
    private DashFeatures                    features;
    /**
     * When true, each DRM session manager built in onStarted is told that keys are not required.
     */
    private boolean                         multiSession;

    /**
     * collections with qualities
     */
    List<Quality>                           videoQualities;
    /**
     * Both lists are set to null at each onStarted and refilled by refreshQualities; while
     * videoQualities is null, isQualitySupported and selectQuality change no tracks.
     */
    List<Quality>                           audioQualities;

    /**
     * constructor
     * @param drmCallback
     * @param features
     */
    DashPlayerImpl(final GenericDrmCallback drmCallback, final DashFeatures features) {
        // Delegates with multiSession false, so DRM keys stay required.
        this(drmCallback, features, false);
    }

    /**
     * constructor
     * @param drmCallback
     * @param features
     * @param multiSession
     */
    DashPlayerImpl(final GenericDrmCallback drmCallback, final DashFeatures features, final boolean multiSession) {
        this.drmCallback        = drmCallback;
        this.features           = features;
        // Instance field initializers run before this body, so beginDrmCallback is already built
        // when it is handed to the DRM callback.
        if (this.drmCallback != null) {
            this.drmCallback.setBeginDrmCallback(beginDrmCallback);
        }

        L.logInfo(DashPlayerImpl.class, "Creating Dash player");

        // Installs the shared cookie manager as the process-wide default; the identity check skips
        // the call when it is already installed, but a different default handler is replaced.
        final CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        this.multiSession = multiSession;
    }

    /**
     * main exo player instance
     */
    SimpleExoPlayer                                        exoPlayer;

    /**
     * time offsets for progress bar
     */
    private long                                     liveDuration    = -1;
    /**
     * Duration seen on the previous ready-state getCurrentPosition call; 0 means none yet, so the
     * first call adds nothing to liveDuration.
     */
    private long                                     lastDuration;
    /**
     * Holds the elapsedRealtime of a pause after onPrepared, then the pause length as a negative
     * amount after onFailed; e.g. pausing at 10,000 ms and resuming at 13,000 ms leaves -3,000,
     * and further pauses accumulate.
     */
    private long                                     pauseOffset     = 0;

    private boolean                                  autoStart       = true;

    private com.google.android.exoplayer2.upstream.DataSource.Factory        dataSourceFactory;
    private com.google.android.exoplayer2.trackselection.TrackSelection.Factory trackSelectionFactory;
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    /**
     * Static, so all instances share it; each onStarted replaces it with a new meter bound to a
     * new listener.
     */
    private static DefaultBandwidthMeter                         bandwidthMeter;
    /**
     * Last quality passed to isQualitySupported while an implementation was attached.
     */
    Quality                                  currentQuality;

    //drm listeners
    BeginDrmCallback                        beginDrmCallback = new BeginDrmForwarder(this);

    //exo player event listeners
    private Player.EventListener                   playerEventListener = new PlayerEventListener(this);
    /**
     * Built once per instance and attached to each new ExoPlayer or DRM session manager in
     * onStarted, so they survive player rebuilds.
     */
    private VideoRendererEventListener                         videoListener = new VideoEventListener(this);
    private DefaultDrmSessionManager.EventListener             drmEventListener = new DrmSessionListener(this);

    private static final CookieManager      cookieManager   = new CookieManager();
    static {
        // ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the server that
        // sent it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    // collects audio (0) and video (1) qualities
    final void refreshQualities() {
        // Needs a built exoPlayer, since collectQualities reads its current track groups.
        collectQualities(1);
        collectQualities(0);
    }

    /**
     * Listener for exo player bandwidth estimates
     */
    private com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener createBandwidthListener() {
        // A new listener on each call; onStarted calls this once per meter it creates.
        return new BandwidthListener(this);
    }

    boolean hasNoImplementation() {
        return playerImpl == null;
    }

    @Override
    public long getBufferedPosition() {
        long result = 0;
        if (exoPlayer != null) {
            // playerImpl may be null after setLooping(true). The position is read only when
            // applyFlag(true) allows it; otherwise 0 is returned.
            if (!hasNoImplementation() && playerImpl.applyFlag(true)) {
                result = exoPlayer.getBufferedPosition();
            }
        }
        return result;
    }

    @Override
    public long getCurrentLiveTimestamp() {
        if (hasNoImplementation()) {
            return 0;
        }
        return playerImpl.getCurrentLiveTimestamp();
    }


    @Override
    public long getCurrentPosition() {
        if (hasNoImplementation()) {
            return 0;
        }

        long result = 0;
        if (exoPlayer != null) {
            if (playerImpl.applyFlag(true)) {
                // When ready, the position is derived instead of read: liveDuration starts from
                // the player's duration (-1 marks it unset) and grows by each change in duration
                // between calls, e.g. a duration going from 60,000 to 62,000 adds 2,000.
                if (isReady()) {

                    //calculate current position
                    if (liveDuration == -1) {
                        liveDuration = exoPlayer.getDuration();
                    }

                    if ((lastDuration != 0) && (lastDuration != getDuration())) {
                        liveDuration += (getDuration() - lastDuration);
                    }
                    lastDuration = getDuration();

                    // While paused, the bare value is returned; otherwise pauseOffset, zero or
                    // negative after resumes, is added.
                    if (getPlayerState() == State.PAUSED) {
                        result = liveDuration;
                    }
                    else {
                        result = liveDuration + pauseOffset;
                    }

                } else {

                    // Before the implementation reports ready, ExoPlayer's own position is used.
                    result = exoPlayer.getCurrentPosition();
                }
            }
        }

        return result;
    }

    @Override
    public long getDuration() {
        if (hasNoImplementation()) {
            return 0;
        }

        long result = 0;
        if (exoPlayer != null) {
            if (playerImpl.applyFlag(true)) {
                result = exoPlayer.getDuration();
            }
        }
        return result;
    }

    @Override
    public State getPlayerState() {
        // Returns null, not a State, when no implementation is attached.
        return playerImpl != null ? playerImpl.getPlayerState() : null;
    }

    /**
     * get quality of current video format
     *
     * @return
     */
    @Override
    public Quality getQuality() {
        if (exoPlayer != null) {
            // Uses the label of the format returned by exoPlayer.getVideoFormat(), with track type 1. An empty
            // label is returned when there is no player or no format.
            final Format format = exoPlayer.getVideoFormat();
            if (format != null) {
                return new Quality(DashUtils.getTrackLabel(format, 1));
            }
        }
        return new Quality("");
    }

    /**
     * init player
     */
    @Override
    public void init( boolean autoPlay ) {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.init(autoPlay);
    }

    @Override
    public boolean isPlaying() {
        if (exoPlayer != null) {
            // Reports the play-when-ready request, so it is true while buffering with playback
            // requested.
            return exoPlayer.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (hasNoImplementation()) {
            return false;
        }
        return playerImpl.isReady();
    }

    @Override
    public void onPrepared() {
        if (exoPlayer != null) {
            // Adds the current elapsed time as the start of a pause; onFailed later subtracts the
            // resume time.
            pauseOffset = pauseOffset + SystemClock.elapsedRealtime();
            exoPlayer.setPlayWhenReady(false);
            if (hasNoImplementation()) {
                return;
            }
            playerImpl.setPlayerState(State.PAUSED);
        }

    }

    @Override
    public void onStarted() {
        try {
            // Clearing both lists keeps quality lookups idle until refreshQualities reads the new
            // player's tracks.
            videoQualities = null;
            audioQualities = null;
            // With no implementation attached this call throws, and the catch below then only
            // prints the trace.
            playerImpl.resetPlayback();
            playerImpl.startPlayback();

            // The meter posts samples on the player's handler to a new BandwidthListener; the same
            // meter feeds the data sources and the adaptive selector, so both use one estimate.
            bandwidthMeter = new DefaultBandwidthMeter( playerImpl.getPlayerHandler(), createBandwidthListener()) ;

            // Read right after the meter is created, before any transfer has been measured.
            ReportStaticData.getInstance().setStreamingSpeed(bandwidthMeter.getBitrateEstimate());

            dataSourceFactory = createDataSourceFactory( bandwidthMeter );
            trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory( bandwidthMeter );
            trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector( trackSelectionFactory );

            //for drm type we create drm manager
            UUID drmSchemeUuid 					= com.google.android.exoplayer2.C.WIDEVINE_UUID;

            // The DRM callback is used for license requests only if it also implements
            // MediaDrmCallback; otherwise null is passed.
            DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager<>(playerImpl.getContext(), drmSchemeUuid,
                    com.google.android.exoplayer2.drm.FrameworkMediaDrm.newInstance(drmSchemeUuid),
                    drmCallback instanceof MediaDrmCallback ? (MediaDrmCallback) drmCallback : null, null,
                    playerImpl.getPlayerHandler(), drmEventListener, false, 3);
            drmSessionManager.setKeysRequired(!multiSession);

            // create exo player instance
            exoPlayer = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(
                    new com.google.android.exoplayer2.DefaultRenderersFactory( playerImpl.getContext(), drmSessionManager,
                            0 ), trackSelector );

            if (features != null) {
                exoPlayer.setFeatures(features.getFeatures());
            }

            // The manifest URL comes from playerImpl, and one data source factory serves both
            // manifest and chunk loads.
            com.google.android.exoplayer2.source.dash.DashMediaSource dashChunkSource = new com.google.android.exoplayer2.source.dash.DashMediaSource(Uri.parse( playerImpl.getCurrentUrl() ), dataSourceFactory,
                    new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(dataSourceFactory), playerImpl.getPlayerHandler(), null, Util.getUserAgent(playerImpl.getContext()));

            // INITIALIZED and then PREPARING are set in this order, so state listeners see both.
            playerImpl.setPlayerState(State.INITIALIZED);

            playerImpl.setPlayerState(State.PREPARING);

            // set playback player listeners
            exoPlayer.addListener( playerEventListener );
            exoPlayer.addVideoDebugListener( videoListener );

            // prepare player
            exoPlayer.prepare(dashChunkSource, true, false);
            // Playback is held until onFailed or onReleased sets play-when-ready to true.
            exoPlayer.setPlayWhenReady(false);
        }
        catch (Exception e) {
            // Any setup failure is printed and reported to the error listener as an unexpected
            // error. exoPlayer and the state may be left as far as setup got.
            e.printStackTrace();
            if (!hasNoImplementation())
                playerImpl.attachDataWithTag(new PlayerError(PlayerError.Error.DASH_UNEXPECTED_ERROR, this, e.getStackTrace()), e);
        }
    }

    @Override
    public void onStopped() {
        if (exoPlayer != null ) {
            // STOP is announced before the player stops, and STOPPED is set only after.
            if (!hasNoImplementation())
                playerImpl.attachData(new PlayerEvent(PlayerEvent.Event.STOP, this));

            exoPlayer.stop();

            if (!hasNoImplementation())
                playerImpl.setPlayerState(State.STOPPED);
        }
    }

    // events
    @Override
    public void onCompleted() {
        if (exoPlayer != null) {
            // The released player is replaced by onStarted, which rebuilds everything from the
            // current URL, so completion restarts the stream in a held, not playing, state.
            exoPlayer.stop();
            exoPlayer.release();
        }
        if (!hasNoImplementation())
            playerImpl.setPlayerState(State.IDLE);
        onStarted();
    }

    @Override
    public void onFailed() {

        if (exoPlayer != null) {


            // The subtraction runs only when a pause start was recorded; with pauseOffset at 0
            // nothing is subtracted.
            if (pauseOffset != 0) {
                pauseOffset = pauseOffset - SystemClock.elapsedRealtime();
            }
            exoPlayer.setPlayWhenReady(true);

            if (hasNoImplementation()) {
                return;
            }
            playerImpl.setPlayerState(State.STARTED);
        }
    }

    @Override
    public void pause() {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.pause();
    }

    @Override
    public void onReleased() {
        // Takes the same resume path as onFailed.
        onFailed();
    }

    @Override
    public void setDisplay(SurfaceView surface) {
        if (hasNoImplementation()) {
            return;
        }

        playerImpl.setDisplay(surface);
    }

    @Override
    public void setDisplayImpl(SurfaceView surface) {
        if (hasNoImplementation()) {
            return;
        }
        if (exoPlayer != null) {
            if (surface != null) {
                // A holder whose Surface is not valid is passed as null, so output is detached
                // instead of bound to an unusable surface.
                if (playerImpl.applyFlag( false ) ) {
                    exoPlayer.setVideoSurfaceView((!surface.getHolder().getSurface().isValid()) ? null : surface);
                }
            }
            else {
                // Skipped in END, which setLooping sets after releasing the player.
                if (getPlayerState() != State.END) {
                    exoPlayer.setVideoSurfaceView((SurfaceView) null);
                }
            }
        }
    }

    @Override
    public void setPlayerImplementation(DefaultPlayerImplementationInterface playerImplementation) {
        this.playerImpl = playerImplementation;
    }

    @Override
    public void stop() {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.stop();
    }

    @Override
    public void prepare() {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.prepare();
    }

    @Override
    public void setLooping(boolean looping) {
        if (exoPlayer != null ) {
            // The player is released but the field keeps the reference. With looping true,
            // prepareSurface runs and playerImpl is then cleared, so methods guarded by
            // hasNoImplementation do nothing until setPlayerImplementation is called again.
            exoPlayer.release();
            if (!hasNoImplementation()) {
                playerImpl.setPlayerState(State.END);
                if (looping ) {
                    playerImpl.prepareSurface();
                    this.playerImpl = null;
                }
            }
        }
    }

    @Override
    public void reset() {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.reset();
    }

    @Override
    public boolean isBuffering() {
        if (hasNoImplementation()) {
            return false;
        }
        return playerImpl.isBuffering();
    }

    @Override
    public void release() {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.release();
    }

    private void collectQualities(int trackType) {
        TrackGroupArray groups = exoPlayer.getCurrentTrackGroups();
        List<Quality> qualities = new ArrayList<Quality>();
        // Counts groups skipped for holding a track of another type; subtracting it makes stored
        // group indexes count only kept groups, e.g. groups [audio, video, video] collected for
        // video get stored indexes 0 and 1.
        int sizeFix = 0;
        track:
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                //skip one track that sometimes is on list as first
                if (DashUtils.hasTrackOfType( group.getFormat(trackIndex),trackType)) {
                    String qualityString = DashUtils.getTrackLabel(group.getFormat(trackIndex), trackType);
                    Quality q = new WidevineQuality(qualityString, groupIndex - sizeFix, trackIndex);
                    // An entry equal to one already collected is not added again.
                    if (!qualities.contains(q)) {
                        qualities.add(q);
                    }
                } else {
                    sizeFix++;
                    // Resumes the outer loop, dropping the rest of this group.
                    continue track;
                }
            }
        }

        // Sorted by Quality's natural order before Auto is inserted, so Auto always ends up first.
        Collections.sort(qualities);

        // 0 - audio tracks
        if (trackType == 0) {
            audioQualities      = qualities;
        }

        // 1 - video tracks
        if (trackType == 1) {
            videoQualities = qualities;
            if (videoQualities.size() > 1) {
                // Auto, with group and track -1, is added only when there are at least two video
                // entries to choose from; isQualitySupported recognizes it by its string.
                videoQualities.add(0, new WidevineQuality("Auto", -1, -1));
            }
        }
    }

    @Override
    public boolean isQualitySupported(Quality quality) {
        Log.d(TAG, "setQuality: " +  quality.getQualityString());
        if (hasNoImplementation()) {
            Log.d(TAG, "setQuality - implIsNull - return");
            // With no implementation, nothing is stored or changed.
            return true;
        }

        // Stored before the track checks, so it is kept even when tracks are not collected yet.
        currentQuality = quality;

        //for auto set auto track
        if (videoQualities != null) {
            if ((exoPlayer != null)) {
                if (quality.getQualityString().equals("Auto")) {
                    int videoRead = 0;
                    // Picks the first renderer of video type; if none matches, renderer 0 is used.
                    for (int i = 0; i < exoPlayer.getRendererCount(); i ++)  {
                        if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO ) {
                            videoRead = i;
                            break;
                        }
                    }
                    // Clearing overrides returns that renderer to adaptive selection driven by the
                    // bandwidth meter.
                    trackSelector.clearSelectionOverrides(videoRead);
                    playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_QUALITY, this), new ChangeQualityData(quality));
                    return true;
                }

                for(Quality newQ : videoQualities) {
                    // Besides an equal entry, a requested "240p" takes the first entry not
                    // labelled Auto, which is the first in sorted order.
                    if (newQ.equals(quality) || (!newQ.getQualityString().equalsIgnoreCase("Auto") && quality.getQualityString().equalsIgnoreCase("240p"))) {
                        WidevineQuality videoQuality = (WidevineQuality)newQ;
                        //set new video quality
                        int videoRendered = 0;
                        for (int i = 0; i < exoPlayer.getRendererCount(); i ++)  {
                            if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO ) {
                                videoRendered = i;
                                break;
                            }
                        }
                        // The override is keyed by this renderer's mapped group array, and the
                        // stored group index from collectQualities points into it.
                        TrackGroupArray videoGroupKey = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(videoRendered);
                        com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride selectionOverride = new com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride(new com.google.android.exoplayer2.trackselection.FixedTrackSelection.Factory(), videoQuality.getTrackGroup(), videoQuality.getTrackIndex());
                        trackSelector.setSelectionOverride(videoRendered, videoGroupKey, selectionOverride);
                        break;
                    }
                }

                // Sent even when no entry matched and no override was set.
                playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_QUALITY, this), new ChangeQualityData(quality));
                return true;
            }
        }

        // Every path returns true, so the result never tells whether a track was changed.
        return true;
    }

    @Override
    public boolean selectQuality(Quality quality) {
        if (hasNoImplementation()) {
            return true;
        }
        if (videoQualities != null) {
            if ((exoPlayer != null)) {

                // This local hides the field of the same name, which is left unchanged.
                WidevineQuality currentQuality = null;
                // CHANGE_AUDIO is sent before the lookup, so it goes out even when no audio entry
                // matches.
                playerImpl.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_AUDIO, this), new ChangeQualityData(quality));
                for(Quality newQ : audioQualities) {
                    if (newQ.equals(quality)) {
                        currentQuality = (WidevineQuality)newQ;
                        //set new audio quality
                        int audioRendered = 0;
                        for (int i = 0; i < exoPlayer.getRendererCount(); i ++)  {
                            // 1 is C.TRACK_TYPE_AUDIO in ExoPlayer; the first such renderer is
                            // chosen, with 0 if none matches.
                            if (exoPlayer.getRendererType(i) == 1 ) {
                                audioRendered = i;
                                break;
                            }
                        }
                        TrackGroupArray audioGroupKey = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(audioRendered);
                        final com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride override = new com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride(new com.google.android.exoplayer2.trackselection.FixedTrackSelection.Factory(), currentQuality.getTrackGroup(), currentQuality.getTrackIndex());
                        trackSelector.setSelectionOverride(audioRendered, audioGroupKey, override);
                        break;
                    }
                }
            }
        }

        // Every path returns true, matching isQualitySupported.
        return true;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (hasNoImplementation()) {
            return;
        }
        playerImpl.setAutoPlay(autoPlay);
    }

    @Override
    public void seekTo(long whereTo, boolean fastBackward, boolean completed) {
        if (hasNoImplementation()) {
            return;
        }
        // Compares whole seconds: seeking to 59,800 ms with a duration of 59,999 ms gives 59 for
        // both and clears pauseOffset.
        if ( ((whereTo / 1000) == ( getDuration() / 1000) ) ) {
            pauseOffset = 0;
        }
        playerImpl.seekTo(whereTo, fastBackward, completed);
        // A seek flagged as completed sends no SEEK event.
        if(!completed) {
            playerImpl.attachData(new PlayerEvent(PlayerEvent.Event.SEEK, this));
        }

    }

    @Override
    public void seekToPosition(long msec) {
        if (hasNoImplementation()) {
            return;
        }

        if (exoPlayer != null) {
            if (playerImpl.applyFlag( true )) {
                // The target becomes the base of the derived position, so getCurrentPosition
                // counts from msec onward.
                liveDuration = msec;
                exoPlayer.seekTo(msec);
            }
        }
    }

    private com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // HTTP loads use the implementation's user agent, and both factories report transfers to
        // the meter; called from onStarted once the meter exists.
        return new DefaultDataSourceFactory(playerImpl.getContext(), bandwidthMeter,
                new DefaultHttpDataSourceFactory(playerImpl.getUserAgent(), bandwidthMeter));
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isThumbnailSupported() {
        // Thumbnails are not supported; refresh and prepareThumbnail do nothing.
        return false;
    }

    @Override
    public void prepareThumbnail() {
    }

}
