/*
 * Adapts an Android MediaPlayer to the GenericPlayer contract. Most GenericPlayer calls are
 * forwarded to a DefaultPlayerImplementationInterface, and each becomes a no-op or returns a
 * default while none is set. The GenericPlayer.Implementation methods act on the MediaPlayer
 * itself: they set its data source, prepare, start, pause and stop it, and report state and events
 * back to the implementation. The MediaPlayer listener classes in this package read and write this
 * object's package-private fields directly. init must create the MediaPlayer, and
 * setPlayerImplementation must supply an implementation, before the methods that use them can do
 * anything.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

import pl.prinodex.commonutils.L;
import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexidata.events.ChangeQualityData;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexiplayercore.player.DefaultPlayerImplementationInterface;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

final class AndroidPlayer implements GenericPlayer, GenericPlayer.Implementation {
    /**
     * Null until MediaPlayerInitializer creates it during init. It becomes null again when
     * setLooping(true) releases it or when a failed restart in onCompleted releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * A null value is what hasNoImplementation tests. setLooping(true) clears it.
     */
    DefaultPlayerImplementationInterface playerImplementation;
    GenericDrmCallback drmCallback;
    /**
     * Holds a DRM result that BeginDrmListener received while no implementation was set.
     * InfoListener sends it with the first rendered frame.
     */
    BeginDrmData pendingBeginDrmData;
    /**
     * Lets FIRST_FRAME_PLAYED fire at most once per playback. It is cleared on start, stop,
     * completion and restart.
     */
    boolean firstFrameShown = false;
    /**
     * Written only by BufferingUpdateListener and clamped to 0..duration.
     */
    long bufferedPositionMs = 0;
    private static final String TAG = "AndroidPlayer";
    /**
     * Paired with MediaPlayer.MEDIA_ERROR_IO in isNearEnd to request the same restart as a
     * real I/O error.
     */
    private static final int CUSTOM_ERROR_CODE = 805;
    /**
     * Set by isQualitySupported. While it is null, getQuality answers with a new Quality("").
     */
    private Quality quality;

    /**
     * Chooses the pause path: pause the MediaPlayer locally, or delegate pause to the
     * implementation.
     */
    private boolean usesLocalPlayer = false;

    /**
     * Milliseconds last read straight from the MediaPlayer, and only while the implementation
     * reports not ready. Both stay 0 until such a read happens, and isNearEnd compares them.
     */
    private int cachedPosition, cachedDuration;

    /**
     * Created once and installed on the current MediaPlayer in onStarted, just before prepare.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new pl.prinodex.flexiplayercore.player.players.ErrorListener(this);
    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    private BeginDrmCallback beginDrmListener = new BeginDrmListener(this);

    /**
     * A non-null DRM callback gets beginDrmListener at once, so DRM results can arrive before any
     * implementation is set.
     */
    AndroidPlayer(boolean usesLocalPlayer, GenericDrmCallback drmCallback) {
        L.logInfo(AndroidPlayer.class, "Creating Android player");
        this.usesLocalPlayer = usesLocalPlayer;
        this.drmCallback = drmCallback;

        if (this.drmCallback != null) {
            this.drmCallback.setBeginDrmCallback(beginDrmListener);
        }
    }

    final boolean hasNoImplementation() {
        return playerImplementation == null;
    }

    /**
     * Returns true when the cached position is within 10 whole seconds of the cached duration.
     * Otherwise it requests an I/O-style restart and returns false. If nothing was ever cached, 0
     * >= 0 - 10 holds, so it returns true.
     */
    final boolean isNearEnd() {

        // Integer division truncates to seconds. Example: a position of 5_430_900 ms gives 5430
        // and a duration of 5_440_000 ms gives 5440 - 10 = 5430, so 5430 >= 5430 and the result is
        // true.
        if (cachedPosition / 1000 >= cachedDuration / 1000 - 10) // czy zakonczylismy ogladac material (- 10 sek)
            return true;

        // CUSTOM_ERROR_CODE with MEDIA_ERROR_IO matches the restart condition in recoverFromError,
        // so playback reloads from the current position.
        recoverFromError(CUSTOM_ERROR_CODE, MediaPlayer.MEDIA_ERROR_IO);

        return false;
    }

    @Override
    public long getBufferedPosition() {
        return bufferedPositionMs;
    }

    @Override
    public long getCurrentLiveTimestamp() {
        if (hasNoImplementation()) return 0L;

        return playerImplementation.getCurrentLiveTimestamp();
    }

    @Override
    public long getCurrentPosition() {
        if (hasNoImplementation()) return 0L;
        // Returns 0 when there is no MediaPlayer or when applyFlag(true) returns false.
        if (mediaPlayer == null || playerImplementation == null || !playerImplementation.applyFlag(true)) return 0L;

        // While the implementation is not ready, the MediaPlayer value is returned and cached for
        // isNearEnd. Once it is ready, the implementation answers and the cache stops updating.
        if (!isReady()) {
            cachedPosition = mediaPlayer.getCurrentPosition();
            return cachedPosition;
        }

        return playerImplementation.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (hasNoImplementation()) return 0L;
        if (mediaPlayer == null || playerImplementation == null || !playerImplementation.applyFlag(true)) return 0L;

        // Same not-ready/ready split as getCurrentPosition, here feeding cachedDuration.
        if (!isReady()) {
            cachedDuration = mediaPlayer.getDuration();
            return cachedDuration;
        }

        return playerImplementation.getDuration();
    }

    @Override
    public State getPlayerState() {
        // With no implementation the player reports END.
        return (playerImplementation != null ? playerImplementation.getPlayerState() : State.END);
    }

    @Override
    public Quality getQuality() {
        return quality == null ? new Quality("") : quality;
    }

    @Override
    public void init(boolean forceInit) {
        // Blocks the caller until a new thread has created the MediaPlayer and run the
        // implementation's init(forceInit). The initializer and this method both synchronize on
        // the same monitor.
        MediaPlayerInitializer mediaPlayerInitializer = new MediaPlayerInitializer(this, forceInit);
        Thread initThread = new Thread(mediaPlayerInitializer);

        synchronized (mediaPlayerInitializer) {
            // Started while the monitor is held, so its notifyAll cannot come before this wait.
            initThread.start();
            try {
                mediaPlayerInitializer.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isReady() {
        if (hasNoImplementation()) return false;

        return playerImplementation.isReady();
    }

    @Override
    public void onPrepared() {
        if (hasNoImplementation()) return;

        if (mediaPlayer == null || playerImplementation == null || !playerImplementation.applyFlag(true)) return;

        if (mediaPlayer.isPlaying()) mediaPlayer.pause();

        playerImplementation.setPlayerState(State.PAUSED);
    }

    @Override
    public void onStarted() {
        Log.debug(TAG, "initImpl");
        firstFrameShown = false;
        if (!hasNoImplementation()) playerImplementation.resetPlayback();

        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", playerImplementation.getUserAgent());

            // reset puts MediaPlayer back in its Idle state, which setDataSource requires.
            mediaPlayer.reset();

            mediaPlayer.setDataSource(playerImplementation.getContext(), Uri.parse(playerImplementation.getCurrentUrl()), headers);

            playerImplementation.setPlayerState(State.INITIALIZED);
            playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.QUALITIES_AVAILABLE, this));
        } catch (Exception e) {
            Log.error(TAG, "initImpl - setDataSource");

            e.printStackTrace();

            // A failing source is reported as ANDROID_INTERNAL_ERROR with id -1004, and the method
            // returns before listeners are installed or prepare runs.
            playerImplementation.attachDataWithId(new PlayerError(PlayerError.Error.ANDROID_INTERNAL_ERROR, this, e.getStackTrace()), -1004);

            return;
        }

        if (!hasNoImplementation()) {
            playerImplementation.startPlayback();
            playerImplementation.setPlayerState(State.PREPARING);
        }

        // Installed before prepare so that events raised while preparing and playing reach this
        // player.
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);

        try {
            // Blocks until the media is prepared or throws. A throw is reported exactly like a
            // data-source failure.
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.error(TAG, "initImpl - prepare exception");

            e.printStackTrace();

            playerImplementation.attachDataWithId(new PlayerError(PlayerError.Error.ANDROID_INTERNAL_ERROR, this, e.getStackTrace()), -1004);

            return;
        }
    }

    @Override
    public void onStopped() {
        if (hasNoImplementation()) return;

        firstFrameShown = false;

        if (mediaPlayer == null || playerImplementation == null || !playerImplementation.applyFlag(true)) return;

        // STOP is announced before the MediaPlayer is stopped.
        playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.STOP, this));
        mediaPlayer.stop();

        playerImplementation.setPlayerState(State.STOPPED);
    }

    @Override
    public void onCompleted() {
        Log.debug(TAG, "restartImpl");

        if (hasNoImplementation()) return;

        firstFrameShown = false;

        playerImplementation.setPlayerState(State.IDLE);

        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playerImplementation.getContext(), Uri.parse(playerImplementation.getCurrentUrl()));
                playerImplementation.setPlayerState(State.INITIALIZED);
                playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.QUALITIES_AVAILABLE, this));
                playerImplementation.setPlayerState(State.PREPARING);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();

                mediaPlayer.release();
                mediaPlayer = null;

                init(playerImplementation.isBuffering());
            }
        } else {
            init(playerImplementation.isBuffering());
        }
    }

    @Override
    public void onFailed() {
        if (hasNoImplementation()) return;

        if (mediaPlayer == null || playerImplementation == null || !playerImplementation.applyFlag(true)) return;

        mediaPlayer.start();
        playerImplementation.setPlayerState(State.STARTED);
    }

    @Override
    public void onReleased() {
        if (hasNoImplementation()) return;

        // Records PREPARED and then starts playback through onFailed.
        playerImplementation.setPlayerState(State.PREPARED);
        onFailed();
    }

    @Override
    public void pause() {
        // The local path pauses the MediaPlayer, records PAUSED and suspends the implementation.
        // The other path leaves everything to the implementation's pause.
        if (usesLocalPlayer) {
            if (mediaPlayer == null || playerImplementation == null || !playerImplementation.applyFlag(true)) return;

            if (mediaPlayer.isPlaying()) mediaPlayer.pause();

            if (playerImplementation != null) {
                playerImplementation.setPlayerState(State.PAUSED);
                playerImplementation.suspend();
            }
        } else {
            if (playerImplementation != null) playerImplementation.pause();
        }
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (hasNoImplementation()) return;

        playerImplementation.setDisplay(surfaceView);
    }

    @Override
    public void setDisplayImpl(SurfaceView surfaceView) {
        if (mediaPlayer == null) return;

        if (surfaceView != null) {
            if (!playerImplementation.applyFlag(false)) return;

            mediaPlayer.setDisplay(surfaceView.getHolder().getSurface().isValid() ? surfaceView.getHolder() : null);
        } else {
            if (getPlayerState() != State.END) mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void setPlayerImplementation(DefaultPlayerImplementationInterface implementationInterface) {
        playerImplementation = implementationInterface;
        playerImplementation.setPlayerState(State.IDLE);
    }

    @Override
    public void stop() {
        if (hasNoImplementation()) return;

        playerImplementation.stop();
    }

    @Override
    public void prepare() {
        Log.debug(TAG, "restart");

        if (hasNoImplementation()) return;

        playerImplementation.prepare();
    }

    @Override
    public void stopProxy() {
        if (hasNoImplementation()) return;

        playerImplementation.stopProxy();
    }

    @Override
    public boolean canSeek() {
        if (hasNoImplementation()) return false;

        return playerImplementation.canSeek();
    }

    @Override
    public void reset() {
        if (hasNoImplementation()) return;

        playerImplementation.reset();
    }

    @Override
    public void suspend() {
        if (hasNoImplementation()) return;

        playerImplementation.suspend();
    }

    @Override
    public boolean isBuffering() {
        if (hasNoImplementation()) return false;

        return playerImplementation.isBuffering();
    }

    @Override
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            if (looping) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (canSeek()) playerImplementation.stopProxy();

        if (looping) playerImplementation.prepareSurface();

        if (playerImplementation.getPlayerState() != State.IDLE) playerImplementation.setPlayerState(State.END);

        if (looping) playerImplementation = null;
    }

    @Override
    public void release() {
        if (hasNoImplementation()) return;

        playerImplementation.release();
    }

    @Override
    public boolean selectQuality(Quality quality) {
        return false;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (hasNoImplementation()) return;

        playerImplementation.setAutoPlay(autoPlay);
    }

    @Override
    public void seekTo(long ms, boolean withoutListeners, boolean forward) {
        if (hasNoImplementation()) return;

        playerImplementation.seekTo(ms, withoutListeners, forward);

        // SEEK is announced only for seeks with forward == false.
        if (!forward) playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.SEEK, this));
    }

    @Override
    public boolean isQualitySupported(Quality quality) {
        this.quality = quality;

        if (!hasNoImplementation()) {
            playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.CHANGE_QUALITY, this), new ChangeQualityData(quality, null));
        }

        return false;
    }

    @Override
    public void seekToPosition(long pos) {
        if (mediaPlayer == null || !playerImplementation.applyFlag(true)) return;

        // MediaPlayer.seekTo takes int milliseconds, so values above Integer.MAX_VALUE wrap when
        // cast.
        mediaPlayer.seekTo((int) pos);
    }

    // Restarts playback on I/O errors reported by MediaPlayer
    final boolean recoverFromError(int what, int extra) {
        // Only MEDIA_ERROR_IO combined with MEDIA_ERROR_UNKNOWN or CUSTOM_ERROR_CODE qualifies. RESTART
        // carries the current position, or 0 without a MediaPlayer, then prepare asks the
        // implementation to reload.
        if ((what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_IO) || (what == CUSTOM_ERROR_CODE && extra == MediaPlayer.MEDIA_ERROR_IO)) {
            try {

                if (!hasNoImplementation()) {
                    playerImplementation.attachDataWithId(new PlayerEvent(PlayerEvent.Event.RESTART, this), mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
                }

                prepare();

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
