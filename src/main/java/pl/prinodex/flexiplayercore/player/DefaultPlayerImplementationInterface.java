/*
 * Declares the calls a player implementation can make back into the object that drives it. These
 * read position, duration, URL, quality and state; issue playback commands such as prepare, seek,
 * pause, stop and release; and hand PlayerData to listeners through the attach and dispatch
 * methods.
 */
package pl.prinodex.flexiplayercore.player;

import android.content.Context;
import android.view.SurfaceView;

import pl.prinodex.flexidata.quality.Quality;

/**
 * What a GenericPlayer.Implementation may ask of the DefaultPlayerImpl that drives it: state,
 * urls, the command/event handlers and the dispatch of events and errors to the listeners.
 */
public interface DefaultPlayerImplementationInterface {
    Context getContext();
    long getCurrentLiveTimestamp();
    long getCurrentPosition();
    String getCurrentUrl();
    long getDuration();
    PlayerHandler getPlayerHandler();
    GenericPlayer.State getPlayerState();
    Quality getQuality();
    Quality getStartingAudio();
    Quality getStartingQuality();
    Quality.TYPE getStartingType();
    String getUserAgent();
    void init(boolean started);
    void pause();
    void setDisplay(SurfaceView surface);
    void setPlayerState(GenericPlayer.State newState);
    void stop();
    boolean canSeek();
    void reset();
    void suspend();
    boolean isBuffering();
    void prepareSurface();
    void startPlayback();
    void resetPlayback();
    boolean isReady();
    void stopProxy();
    /**
     * The boolean result tells the caller whether the requested quality was taken.
     */
    boolean selectQuality(Quality qualityId);
    void prepare();
    void release();
    boolean applyFlag(boolean notPrepared);
    void setAutoPlay(boolean play);
    /**
     * The target is in milliseconds, and the two flags say whether to prepare after the seek and
     * whether to start playing after it.
     */
    void seekTo(long millis, boolean prepareAfterSeek, boolean playAfterSeek);
    long getBufferedPosition();
    boolean isQualitySupported(Quality quality);
    boolean isPlaying();
    void attachData(PlayerData data);
    void attachDataWithTag(PlayerData data, Object tag);
    void attachDataWithId(PlayerData data, int id);
    void dispatchMessage(PlayerData data, int id, Object tag);
    void dispatchEvent(PlayerData data, int id, int extra, Object tag);
}
