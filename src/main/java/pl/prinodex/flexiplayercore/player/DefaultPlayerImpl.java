/*
 * Wraps a GenericPlayer.Implementation so that control calls are posted as numbered messages to
 * playerHandler, and events and errors are posted as messages to eventHandler. The private
 * constructor records the creation time and starts two threads, one running PrimaryLooperStarter
 * and one running SecondaryLooperStarter. For HLS media an HLSProxy is started, and position,
 * duration, seekability and the playback URL are then taken from the proxy's dates and port
 * instead of from the player. Only the nested PlayerCreator builds instances. Its startCreation
 * checks the request and hands the work to CreatePlayerTask on a new thread. Its createPlayer
 * resolves the URL, probes the media, builds the player and spins until the instance is flagged
 * ready or the timeout has passed.
 */
package pl.prinodex.flexiplayercore.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.view.SurfaceView;

import java.util.Date;

import pl.prinodex.commonutils.L;
import pl.prinodex.commonutils.Log;
import pl.prinodex.commonutils.Utils;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.VideoSourcePseudo;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;

final class DefaultPlayerImpl implements DefaultPlayerImplementationInterface {

    private static final String TAG = "DefaultPlayerImplementation";
    /*
     * Timeout length in ms used for determining if the creation
     * has timed out.
     */
    private static final long TIMEOUT_MS = 5000L;
    private Thread workerThread = null;
    private Thread monitorThread = null;
    Context context;
    /**
     * Wall-clock millis taken in the constructor; createPlayer measures TIMEOUT_MS from here, so
     * time spent probing the media before construction is not counted.
     */
    private long creationTime;
    GenericPlayer.EventListener eventListener;
    GenericPlayer.ErrorListener errorListener;
    /*
     * Used to communicate with and control the player.
     */
    GenericPlayer.Implementation implementation;
    /*
     * Flag used to denote that the implementation is ready to use.
     */
    volatile boolean ready = false;
    private GenericPlayer.StateListener stateListener;
    /**
     * Starts as IDLE; applyFlag reads it to decide whether an operation is allowed in the current
     * state.
     */
    private GenericPlayer.State playerState;
    /**
     * Set only by init and returned by isBuffering.
     */
    private boolean started = false;
    /**
     * Set by createPlayer from the media probe and cleared when the proxy fails to start; isReady
     * returns it, so the live timestamp and the non-proxy position and duration are 0 while it is
     * false.
     */
    private boolean live = false;
    /**
     * Target of dispatchEvent (code 201 for events, 200 for errors); while null, events and errors
     * are dropped.
     */
    PlayerHandler eventHandler = null;
    /**
     * Control codes posted here: 0 init, 1 reset, 2 release, 3 pause, 4 stop, 5 prepare, 6 auto
     * play, 7 seek, 8 set display; every sender skips the message while this is null.
     */
    PlayerHandler playerHandler = null;
    private String userAgent;
    /**
     * Non-null only after initProxy succeeds; its presence decides canSeek and switches position,
     * duration and URL to the proxy-based branches.
     */
    HLSProxy proxy = null;
    private String url;
    boolean autoStart = true;
    /**
     * Built once per instance and attached to the proxy only after it has started.
     */
    private HLSProxy.OnProxyErrorListener proxyErrorListener = new ProxyErrorHandler(this);
    private HLSProxy.OnTimestampSetListener timestampListener = new TimestampListener(this);
    PlayerHandler.PlayerHandlerListener primaryHandlerListener = new PlayerImplMessageListener(this);
    PlayerHandler.PlayerHandlerListener secondaryHandlerListener = new PlayerEventMessageListener(this);
    private Quality startingQuality;
    private Quality startingAudio;
    private Quality.TYPE startingType;

    private void startWorkerThread() {
        // The worker thread runs at maximum priority; the monitor thread started next keeps the
        // default priority.
        workerThread = new Thread(new PrimaryLooperStarter(this));
        workerThread.setPriority(Thread.MAX_PRIORITY);
        workerThread.start();
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Subtracts the time-zone offset from the current time, then steps back by the part of the
     * window not yet played: duration 60000 and position 45000 give 15000 ms before that adjusted
     * time. Returns 0 unless isReady.
     */
    @Override
    public long getCurrentLiveTimestamp() {
        long result = 0L;
        long localTime;
        if (isReady()) {
            localTime = new Date(System.currentTimeMillis() - Utils.getTimeZoneOffset()).getTime();
            result = new Date(localTime - getDuration() + getCurrentPosition()).getTime();
        }
        return result;
    }

    /**
     * With a proxy, position is measured from liveStartDate. With no seek date it is seekableDate
     * minus start, so start 1000 and seekable 61000 give 60000. A seek date of 31000 with
     * accumulatedOffset 500 gives 30500, and a seek date before the start gives 0. Without a proxy
     * the player's own position is used once isReady. Any exception yields 0.
     */
    @Override
    public long getCurrentPosition() {
        long result = 0L;
        try {
            if (proxy != null) {
                long start = proxy.liveStartDate.getTime();
                long end;
                if (proxy.seekDate != null) {
                    end = proxy.seekDate.getTime();
                } else {
                    end = 0L;
                }
                // A seek date holding exactly 0 ms is treated the same as having none.
                if (end == 0L) {
                    end = proxy.seekableDate.getTime();
                    result = end - start;
                } else {
                    if (start > end) {
                        result = 0L;
                    } else {
                        long offset = proxy.accumulatedOffset;
                        result = end - start + offset;
                    }
                }
            } else {
                if (isReady()) {
                    result = ((GenericPlayer) implementation).getCurrentPosition();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * With a proxy running, the stored URL is routed through the local proxy; otherwise it is
     * returned unchanged.
     */
    @Override
    public String getCurrentUrl() {
        String result = "";
        if (proxy != null) {
            result = rewriteUrl(url);
        } else {
            result = url;
        }
        return result;
    }

    /**
     * With a proxy this is the seekable window length, seekableDate minus liveStartDate; otherwise
     * it is the player's duration once isReady. Any exception gives 0.
     */
    @Override
    public long getDuration() {
        long result = 0L;
        try {
            if (proxy != null) {
                long start = proxy.liveStartDate.getTime();
                long end = proxy.seekableDate.getTime();
                result = end - start;
            } else {
                if (isReady()) {
                    result = ((GenericPlayer) implementation).getDuration();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public PlayerHandler getPlayerHandler() {
        return playerHandler;
    }

    @Override
    public GenericPlayer.State getPlayerState() {
        return playerState;
    }

    @Override
    public
    @NonNull
    Quality getQuality() {
        // Never returns null: when no starting quality is set, a new Quality with an empty quality
        // string is returned.
        return startingQuality != null ? startingQuality : new Quality("");
    }

    @Override
    public Quality getStartingAudio() {
        return startingAudio;
    }

    @Override
    public Quality getStartingQuality() {
        return startingQuality;
    }

    @Override
    public Quality.TYPE getStartingType() {
        return startingType;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Records the flag that isBuffering returns, then posts code 0; without a playerHandler only
     * the flag changes.
     */
    @Override
    public void init(boolean started) {
        Log.debug(TAG, "init");
        this.started = started;
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(0));
        }
    }

    @Override
    public void pause() {
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(3));
        }
    }

    @Override
    public void setDisplay(SurfaceView surface) {
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(8, new PlayerHandler.SetDisplayData(surface)));
        }
    }

    /**
     * The state listener is called on the calling thread, with null as its second argument.
     */
    @Override
    public void setPlayerState(GenericPlayer.State newState) {
        playerState = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState, null);
        }
    }

    @Override
    public void stop() {
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(4));
        }
    }

    /**
     * playerState and creationTime are set before the two threads start, so the timeout clock in
     * createPlayer includes thread start-up.
     */
    private DefaultPlayerImpl(GenericPlayer.Implementation implementation,
                              Context context,
                              String url,
                              String userAgent,
                              GenericPlayer.StateListener stateListener,
                              GenericPlayer.ErrorListener errorListener,
                              GenericPlayer.EventListener eventListener, Quality mainQuality, Quality audio, Quality.TYPE type) {
        this.implementation = implementation;
        this.context = context;
        this.url = url;
        this.userAgent = userAgent;
        this.stateListener = stateListener;
        this.errorListener = errorListener;
        this.eventListener = eventListener;
        playerState = GenericPlayer.State.IDLE;
        creationTime = System.currentTimeMillis();
        startWorkerThread();
        startMonitorThread();
        this.startingQuality = mainQuality;
        this.startingAudio = audio;
        this.startingType = type;
    }

    private void startMonitorThread() {
        monitorThread = new Thread(new SecondaryLooperStarter(this));
        monitorThread.start();
    }

    /**
     * proxy is assigned before init and startServer and cleared again if a later step throws.
     * Listeners are attached only after the server starts.
     */
    final void initProxy() {
        try {
            proxy = new HLSProxy();
            proxy.setUserAgent(userAgent);
            proxy.init();
            proxy.start();
            proxy.setOnProxyErrorListener(proxyErrorListener);
            proxy.setOnTimestampSetListener(timestampListener);
        } catch (Exception e) {
            L.logError(DefaultPlayerImpl.class, "Proxy start failed: " + e);
            proxy = null;
            live = false;
        }
    }

    @Override
    public boolean canSeek() {
        return proxy != null;
    }

    @Override
    public void reset() {
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(1));
        }
    }

    /**
     * Only pauses the proxy; without one nothing happens and no message is posted.
     */
    @Override
    public void suspend() {
        if (canSeek()) {
            proxy.setPaused(true);
        }
    }

    @Override
    public boolean isBuffering() {
        return started;
    }

    /**
     * Detaches both handlers and drops the threads, player and context. Afterwards every
     * message-sending method does nothing and getContext returns null. Both handlers must be set
     * when this is called.
     */
    @Override
    public void prepareSurface() {
        playerHandler.detach();
        eventHandler.detach();
        playerHandler = null;
        eventHandler = null;
        workerThread = null;
        monitorThread = null;
        implementation = null;
        context = null;
    }

    @Override
    public void startPlayback() {
        // Audio focus is requested on the UI thread and only when the context is an Activity; any
        // other context skips the request.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new AudioFocusRequester(this));
        }
    }

    @Override
    public void resetPlayback() {
        // Routes the hardware volume keys to the music stream while this Activity is in front.
        if (context != null && context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public boolean isReady() {
        return live;
    }

    @Override
    public void stopProxy() {
        if (canSeek())
            proxy.stop(false);
    }

    /**
     * Only records the quality as the new starting quality and returns false; no message is sent
     * to the player.
     */
    @Override
    public boolean selectQuality(Quality qualityId) {
        startingQuality = qualityId;
        return false;
    }

    @Override
    public void prepare() {
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(5));
        }
    }

    @Override
    public void release() {
        if (playerHandler != null) {
            playerHandler.sendMessage(playerHandler.obtainMessage(2));
        }
    }

    /**
     * Returns false in IDLE, COMPLETED, END and ERROR. When notPrepared is true it also returns
     * false in INITIALIZED and PREPARING, since && binds tighter than ||. For example, PREPARING
     * gives true with notPrepared false and false with notPrepared true.
     */
    @Override
    public boolean applyFlag(boolean notPrepared) {
        boolean result = true;
        if (playerState == GenericPlayer.State.IDLE || playerState == GenericPlayer.State.COMPLETED || playerState == GenericPlayer.State.END || playerState == GenericPlayer.State.ERROR || notPrepared && (playerState == GenericPlayer.State.INITIALIZED || playerState == GenericPlayer.State.PREPARING)) {
            result = false;
        }
        return result;
    }

    @Override
    public void setAutoPlay(boolean play) {
        if (playerHandler != null) {
            // The boolean is boxed and carried as the message object of code 7's neighbour, code
            // 6.
            playerHandler.sendMessage(playerHandler.obtainMessage(6, play));
        }
    }

    @Override
    public void seekTo(long millis, boolean prepareAfterSeek, boolean
            playAfterSeek) {
        if (playerHandler != null) {
            // The message object is an Object array holding the SeekData and the prepareAfterSeek
            // flag, in that order.
            playerHandler.sendMessage(playerHandler.obtainMessage(7, new Object[]{new
                    PlayerHandler.SeekData(millis), prepareAfterSeek}));
        }
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public boolean isQualitySupported(Quality quality) {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * attachData and its variants all go through dispatchEvent with extra fixed at 0, defaulting
     * id to 0 and tag to null.
     */
    @Override
    public void attachData(PlayerData data) {
        dispatchEvent(data, 0, 0, null);
    }

    @Override
    public void attachDataWithTag(PlayerData data, Object tag) {
        dispatchEvent(data, 0, 0, tag);
    }

    @Override
    public void attachDataWithId(PlayerData data, int id) {
        dispatchEvent(data, id, 0, null);
    }

    @Override
    public void dispatchMessage(PlayerData data, int id, Object tag) {
        dispatchEvent(data, id, 0, tag);
    }

    /**
     * A PlayerEvent is posted as code 201 in an EventMessage and a PlayerError as code 200 in an
     * ErrorMessage. Any other PlayerData type, or a null eventHandler, drops the data.
     */
    @Override
    public void dispatchEvent(PlayerData data, int id, int
            extra, Object tag) {
        if (eventHandler != null) {
            if (data instanceof PlayerEvent) {
                eventHandler.sendMessage(eventHandler.obtainMessage(201,
                        new EventMessage((PlayerEvent) data, id, extra, tag)));
            } else if (data instanceof PlayerError) {
                eventHandler.sendMessage(eventHandler.obtainMessage(200,
                        new ErrorMessage((PlayerError) data, id, extra, tag)));
            }
        }
    }

    private String rewriteUrl(String url) {
        String newUrl = null;
        if (proxy != null) {
            newUrl = url.replace("http:/",
                    "http://" + "127.0.0.1" + ":" + proxy.getPort());
        }
        return newUrl;
    }

    /**
     * Does nothing while the player reports a zero duration. The target is millis after
     * liveStartDate, capped at seekableDate: start 1000, seekable 61000 and millis 90000 give
     * 91000, capped to 61000. After the proxy seeks, a BUFFERING event is dispatched, and when
     * play is true prepare is called directly on the player rather than through playerHandler.
     */
    void seekProxy(long millis, boolean play) {
        if (((GenericPlayer) implementation).getDuration() == 0) {
            return;
        }
        if (proxy != null) {
            long newPosition = 0L;
            long startDate = 0L;
            startDate = proxy.liveStartDate.getTime();
            newPosition = millis + startDate;
            long seekableDate = proxy.seekableDate.getTime();
            if (newPosition > seekableDate) {
                newPosition = seekableDate;
            }
            proxy.seekTo(new Date(newPosition));
            attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, ((GenericPlayer) implementation)), 0);
            if (play) {
                ((GenericPlayer) implementation).prepare();
            }
        }
    }

    /**
     * startCreation checks the request on the calling thread, while createPlayer does the blocking
     * work, including the wait for readiness.
     */
    static class PlayerCreator {
        void startCreation(PlayerFactory factory,
                           Context context,
                           Source source,
                           final Quality quality,
                           Quality.TYPE type, Quality secondaryQuality,
                           String userAgent, final GenericPlayer.Factory.CreationListener creationListener,
                           GenericPlayer.StateListener stateListener, GenericPlayer.ErrorListener errorListener, GenericPlayer.EventListener eventListener) {
            // Without a listener no failure can be reported, so the request is only logged and
            // dropped.
            if (creationListener == null) {
                L.logError(DefaultPlayerImpl.class, "No listener");
                return;
            }
            // Needs a track for the requested quality that has a source, otherwise URL_NULL is
            // reported at once. A null userAgent is reported as UA_NULL, also on the calling
            // thread.
            if (source.getTrackByQuality(quality.getQualityString()) != null && source.getTrackByQuality(quality.getQualityString()).hasSource()) {
                if (userAgent != null) {
                    new Thread(new CreatePlayerTask(this, factory, context, source, quality,
                            type, secondaryQuality, userAgent, creationListener, stateListener, errorListener, eventListener)).start();
                } else {
                    creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.UA_NULL));
                    return;
                }
            } else {
                creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.URL_NULL));
            }
        }

        /**
         * Every failure is reported once through creationListener and ends the method. The checks
         * run in this order: pseudo DRM URL, extension, reachability, media type, then the factory
         * result.
         */
        final void createPlayer(PlayerFactory factory,
                                Context context,
                                Source source,
                                Quality quality,
                                Quality.TYPE type, Quality secondaryQuality,
                                String userAgent,
                                GenericPlayer.Factory.CreationListener creationListener,
                                GenericPlayer.StateListener stateListener, GenericPlayer.ErrorListener errorListener, GenericPlayer.EventListener eventListener) {
            GenericPlayer.Implementation implementation = null;
            DefaultPlayerImpl implementationInterface = null;
            String url = null;
            Track track = source.getTrackByQuality(quality.getQualityString());
            url = track.getUrl();
            // retrieve pseudo drm url if needed
            if (source.isPseudoSource()) {
                VideoSourcePseudo pseudoSource = (VideoSourcePseudo) source;
                Object result;
                // For pseudo sources the plain track URL is discarded in favour of the callback's
                // result. An exception or a non-String result leaves url null, and that value is
                // still stored as the track's final URL.
                url = null;
                try {
                    result = pseudoSource.getPseudoDrmCallback().execute(new PseudoDrmRequest(track.getDrmData()));
                    url = (String) result;
                } catch (Exception e) {
                }
                track.setFinalUrl(url);
                if (url == null) {
                    // Reported as PSEUDO_ERROR when the callback recorded an error, otherwise as
                    // URL_NULL.
                    if (pseudoSource.getPseudoDrmCallback().getError() != null) {
                        creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.PSEUDO_ERROR));
                        return;
                    } else {
                        creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.URL_NULL));
                        return;
                    }
                }
            }
            // determine the player extensionType and media type
            MediaTypeExtractor mediaTypeExtractor = new MediaTypeExtractor(url, userAgent);
            if (mediaTypeExtractor.getExtensionType() == MediaTypeExtractor.ExtensionType.UNSUPPORTED) {
                creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.EXTENSION_UNSUPPORTED));
                return;
            }
            if (!mediaTypeExtractor.isReachable()) {
                creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.URL_UNREACHABLE));
                return;
            }
            if (mediaTypeExtractor.getMediaType() == MediaTypeExtractor.MediaType.UNSUPPORTED) {
                creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.MEDIA_UNSUPPORTED));
                return;
            }
            // DRM is requested only for media that is neither an ad nor live.
            boolean noDrm = source.isAdSource() || mediaTypeExtractor.isLive();
            GenericPlayer player = factory.create(source.getDrmCallback(), mediaTypeExtractor, !noDrm);
            if (player instanceof GenericPlayer.Implementation) {
                implementation = (GenericPlayer.Implementation) player;
                implementationInterface = new DefaultPlayerImpl(implementation, context, url, userAgent, stateListener, errorListener, eventListener, quality, secondaryQuality, type);
                // Set after construction from the probe; initProxy, run next for HLS, clears it
                // again if the proxy fails to start.
                implementationInterface.live = mediaTypeExtractor.isLive();
                if (mediaTypeExtractor.getExtensionType() == MediaTypeExtractor.ExtensionType.HLS) {
                    implementationInterface.initProxy();
                }
                implementation.setPlayerImplementation(implementationInterface);
            }
            if (player != null) {
                if (implementationInterface != null) {
                    // Spins on the volatile ready flag with no pause between checks. The timeout
                    // is measured from creationTime, so the loop ends 5000 ms after construction
                    // whether or not ready was set.
                    while (!implementationInterface.ready) {
                        if ((System.currentTimeMillis() - implementationInterface.creationTime) > DefaultPlayerImpl.TIMEOUT_MS) {
                            // waited too long: fail unless both handlers are available
                            if (implementationInterface.eventHandler == null || implementationInterface.playerHandler == null) {
                                creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.CREATION_TIMEOUT));
                                return;
                            }
                            // Past the timeout with both handlers set, the loop is left and
                            // success is reported even though ready is still false.
                            break;
                        }
                    }
                    creationListener.onPlayerCreated(player);
                }
            } else {
                // A null factory result is reported as unsupported media.
                creationListener.onCreationFailed(new GenericPlayer.Factory.CreationException(GenericPlayer.Factory.CreationException.ErrorType.MEDIA_UNSUPPORTED));
            }
        }
    }
}
