/*
 * Controls the default media player app on a TV through a session k, created from the service and
 * the app's URI when the controller is built. Each playback control sends the playerControl
 * command with one control string. playContent connects first if needed: PlayWhenConnected then
 * calls sendPlayRequest, which asks for app info through PlayContentCallback. That callback either
 * sends changeContent or starts the web app. subscribe keeps one shared notice listener, and the
 * debug flag only gates logging.
 */
package com.samsung.multiscreen;

import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerController {

  private static final String LOG_TAG = "MediaPlayer";

  // event
  public static final String EVENT_PLAYER_NOTICE = "playerNotice";

  // Keys
  public static final String VIDEO_STATE = "Video State";
  public static final String KEY_STATE = "state";

  // Video states
  public static final String VIDEO_CUED = "Video is cued";
  public static final String STATE_STREAM_COMPLETED = "streamcompleted";
  public static final String STATE_BUFFERING_START = "bufferingstart";
  public static final String STATE_BUFFERING_COMPLETE = "bufferingcomplete";
  public static final String PREFIX_CURRENT_PLAY_TIME = "currentplaytime:";
  public static final String PREFIX_TOTAL_DURATION = "totalduration:";
  public static final String PREFIX_BUFFERING_PROGRESS = "bufferingprogress:";

  // Commands
  private static final String COMMAND_CHANGE_CONTENT = "changeContent";
  private static final String COMMAND_PLAYER_CONTROL = "playerControl";
  public static final String CONTROL_PLAY = "play";
  public static final String CONTROL_PAUSE = "pause";
  public static final String CONTROL_STOP = "stop";
  public static final String CONTROL_MUTE = "mute";
  public static final String CONTROL_UNMUTE = "unMute";
  public static final String CONTROL_FF = "FF";
  public static final String CONTROL_RWD = "RWD";
  public static final String CONTROL_SEEK_TO = "seekTo";
  public static final String CONTROL_SET_VOLUME = "setVolume";

  // Params
  private static final String KEY_IS_CONTENTS = "isContents";

  // Data
  private static final String KEY_RUNNING = "running";
  private static final String KEY_MEDIA_PLAYER = "media_player";

  // Internal values
  static final String DEFAULT_PLAYER_APP = "samsung.default.media.player";
  /**
   * Matches the id text that PlayContentCallback looks for in the app info string.
   */
  static final String PLAYER_APP_ID = "3201412000694";

  private boolean debug = false;
  k session;
  private PlayerNoticeListener noticeListener;

  /**
   * Every other method uses session, so it must be set here.
   */
  MediaPlayerController(Ma service, Uri uri) {
    session = service.a(uri, DEFAULT_PLAYER_APP);
    if (isDebug()) {
      Log.d(LOG_TAG, "media player created");
    }
  }

  public void addEventHandler(C.d_2 eventHandler) {
    session.a(eventHandler);
  }

  public void addEventHandler(C.e_2 eventHandler) {
    session.a(eventHandler);
  }

  public void addEventHandler(C.b_2 eventHandler) {
    session.a(eventHandler);
  }

  public void addEventHandler(C.c_2 eventHandler) {
    session.a(eventHandler);
  }

  public void addEventHandler(C.h_2 eventHandler) {
    session.a(eventHandler);
  }

  public void addEventHandler(C.f_2 eventHandler) {
    session.a(eventHandler);
  }

  public void connect() {
    this.connectWithCallback((PlayResultListener) null);
  }

  /**
   * connect and connectWithCallback both end in connectWithParams with null attributes.
   */
  public void connectWithCallback(PlayResultListener<D> callback) {
    this.connectWithParams(null, callback);
  }

  public void connectWithParams(Map<String, String> attributes, PlayResultListener<D> callback) {
    session.b(attributes, callback);
  }

  /**
   * Makes the same session call as setConnected(true, null).
   */
  public void connectAsync() {
    session.a(true, (PlayResultListener) null);
  }

  public void connectAsync(PlayResultListener<D> callback) {
    session.a(true, callback);
  }

  public void setConnected(boolean value, PlayResultListener<D> callback) {
    session.a(value, callback);
  }

  public void requestInfo(final PlayResultListener<ApplicationInfo> callback) {
    session.c(callback);
  }

  /**
   * When debug is on, session.l() is queried twice, once for the log and once for the result.
   */
  public boolean isConnected() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player is connected " + session.l());
    }
    return session.l();
  }

  public boolean isDebug() {
    return debug;
  }

  public void disconnect() {
    session.n();
  }

  public void fastForward() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send forward");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_FF);
  }

  public void mute() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send mute");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_MUTE);
  }

  public void pause() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send pause");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_PAUSE);
  }

  public void play() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send play");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_PLAY);
  }

  /**
   * If not connected, the play request is sent only after the connection succeeds, through
   * PlayWhenConnected. If connecting fails, only the error reaches the callback.
   */
  public void playContent(Uri uri, PlayResultListener<Boolean> callback) {
    boolean connected = isConnected();
    if (isDebug()) {
      Log.d(LOG_TAG, "media player play content " + uri.toString() + " is connected " + connected);
    }
    if (!connected) {
      this.connectWithCallback(new PlayWhenConnected(this, uri, callback));
    } else {
      sendPlayRequest(uri, callback);
    }
  }

  public void rewind() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send rewind");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_RWD);
  }

  public void stop() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send stop");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_STOP);
  }

  /**
   * TimeUnit.convert truncates toward zero, so 1500 ms becomes 1 and the message is "seekTo:1";
   * 90000 ms becomes "seekTo:90".
   */
  public void seekTo(int duration, TimeUnit unit) {
    long durationInSeconds = TimeUnit.SECONDS.convert(duration, unit);
    if (isDebug()) {
      Log.d(LOG_TAG, " media player seek to " + durationInSeconds + " seconds");
    }
    session.a(COMMAND_PLAYER_CONTROL,
        CONTROL_SEEK_TO + ":" + String.valueOf(durationInSeconds));
  }

  /**
   * The volume is sent as given, so 30 becomes "setVolume:30".
   */
  public void setVolume(int volume) {
    if (isDebug()) {
      Log.d(LOG_TAG, "media player set volume to " + volume);
    }
    session.a(COMMAND_PLAYER_CONTROL,
        CONTROL_SET_VOLUME + ":" + String.valueOf(volume));
  }

  /**
   * Every NoticeMessageHandler reads the same noticeListener field, so a later subscribe redirects
   * notices from all earlier subscriptions to the new listener.
   */
  public void subscribe(String event, PlayerNoticeListener callback) {
    this.noticeListener = callback;
    session.a(event, new NoticeMessageHandler());
  }

  public void setDebug(boolean value) {
    this.debug = value;
  }

  public void unmute() {
    if (isDebug()) {
      Log.d(LOG_TAG, " media player send unMute");
    }
    session.a(COMMAND_PLAYER_CONTROL, CONTROL_UNMUTE);
  }

  /**
   * Fills the attribute map from session.q() with the URL and the isContents flag, and nests
   * session.r() under "args" only when it is not null. It then makes the same app-info request as
   * requestInfo, and PlayContentCallback decides what to send once the info arrives.
   */
  final void sendPlayRequest(Uri uri, PlayResultListener<Boolean> callback) {
    String urlString = uri.toString();
    if (isDebug()) {
      Log.d(LOG_TAG, " media player start play " + urlString);
    }

    Map attrs = session.q();
    Map<String, Object> args = session.r();
    if (args != null) {
      attrs.put("args", args);
    }

    attrs.put(KEY_IS_CONTENTS, "true");
    attrs.put("url", urlString);
    final String uriString = urlString;
    PlayResultListener listener = new PlayContentCallback(this, uriString, callback, attrs);
    session.c(listener);
  }

  public interface PlayerNoticeListener {

    void onPlayerNotice(JSONObject data);
  }

  /**
   * Passes on only messages whose event equals playerNotice. Other events are only logged in debug
   * mode.
   */
  private class NoticeMessageHandler implements C.g_2 {

    @Override
    public void a(oa message) {
      if (isDebug()) {
        Log.d(LOG_TAG, "on message received " + message.c());
      }
      if (message.c().equals(EVENT_PLAYER_NOTICE)) {
        if (isDebug()) {
          Log.d(LOG_TAG, "on message playerNotice; " + message.b().toString());
        }
        JSONObject jsonObject = null;
        try {
          // The message data is cast to String, so non-string data throws ClassCastException. Text
          // that fails to parse leaves jsonObject null, and the listener still receives that null.
          jsonObject = new JSONObject((String) message.b());
        } catch (JSONException e) {
          Log.e(LOG_TAG, "cannot parse message data " + e.getMessage());
        }
        // Needed because subscribe may store a null listener.
        if (noticeListener != null) {
          noticeListener.onPlayerNotice(jsonObject);
        }
      }
    }
  }
}
