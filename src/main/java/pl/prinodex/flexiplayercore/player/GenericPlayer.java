package pl.prinodex.flexiplayercore.player;

import android.content.Context;
import android.view.SurfaceView;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;

/**
 * A player of one source: the calls the PlayerManager and the GUI make on it, the listeners it
 * reports to, and the Implementation side that DefaultPlayerImpl drives on its command thread.
 */
public interface GenericPlayer {

    enum State {IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, END, ERROR}

    long getBufferedPosition();

    long getCurrentLiveTimestamp();

    long getCurrentPosition();

    long getDuration();

    State getPlayerState();

    Quality getQuality();

    void init(boolean forceInit);

    boolean isPlaying();

    boolean isReady();

    void pause();

    void setDisplay(SurfaceView surfaceView);

    void stop();

    void prepare();

    void reset();

    boolean isBuffering();

    void release();

    boolean selectQuality(Quality quality);

    boolean isQualitySupported(Quality quality);

    void setAutoPlay(boolean autoPlay);

    void seekTo(long ms, boolean withoutListeners, boolean forward);

    /**
     * Seeking within the stream; only players behind the local HLS proxy can.
     */
    default boolean canSeek() {
        return false;
    }

    default void suspend() {
    }

    default void stopProxy() {
    }

    default void onBuffering() {
    }

    default void refresh() {
    }

    default boolean isThumbnailSupported() {
        return false;
    }

    default void prepareThumbnail() {
    }

    /**
     * Commands DefaultPlayerImpl runs on the player's own thread (init, play, pause, stop, restart,
     * release, seek, display).
     */
    interface Implementation {
        void setPlayerImplementation(DefaultPlayerImplementationInterface implementationInterface);

        /** init: set the data source and prepare. */
        void onStarted();

        /** play: start. */
        void onFailed();

        /** resume: prepared, then start. */
        void onReleased();

        /** pause. */
        void onPrepared();

        /** stop. */
        void onStopped();

        /** restart: reload the source. */
        void onCompleted();

        /** release; true drops the player for good. */
        void setLooping(boolean looping);

        void seekToPosition(long position);

        void setDisplayImpl(SurfaceView surfaceView);
    }

    interface StateListener {
        void onStateChanged(State state, Source source);
    }

    interface EventListener {
        void onEvent(PlayerEvent event, int arg1, int arg2, Object data);
    }

    interface ErrorListener {
        void onError(PlayerError error, int arg1, int arg2, Object data);
    }

    interface QualityChangedListener {
        void onQualityChanged(String quality);

        void onAudioChanged(String audio);

        String getDefaultQuality();

        String getDefaultAudio();

        Quality.TYPE getSelectedQualityType();
    }

    /**
     * Creates a player for a source on a worker thread and reports it to the CreationListener.
     */
    class Factory {

        public interface CreationListener {
            void onPlayerCreated(GenericPlayer player);

            void onCreationFailed(CreationException error);
        }

        public static class CreationException extends Exception {
            public enum ErrorType {URL_NULL, EXTENSION_UNSUPPORTED, MEDIA_UNSUPPORTED, CREATION_TIMEOUT, NO_LISTENER, UA_NULL, URL_UNREACHABLE, PSEUDO_ERROR}

            private final ErrorType errorType;

            public CreationException(ErrorType errorType) {
                super(String.valueOf(errorType));
                this.errorType = errorType;
            }

            public ErrorType getErrorType() {
                return errorType;
            }
        }

        public void create(PlayerFactory factory, Context context, Source source, Quality quality, Quality.TYPE type,
                           Quality secondaryQuality, String userAgent, CreationListener creationListener,
                           StateListener stateListener, ErrorListener errorListener, EventListener eventListener) {
            new DefaultPlayerImpl.PlayerCreator().startCreation(factory, context, source, quality, type, secondaryQuality,
                    userAgent, creationListener, stateListener, errorListener, eventListener);
        }
    }
}
