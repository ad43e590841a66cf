/*
 * Decides, from the app info fetched by sendPlayRequest, how to play the URI. If the info shows
 * the player running, it sends changeContent with the URI and reports true at once. Otherwise it
 * sends ms.webapplication.start with the prepared parameters and lets WebAppStartCallback report
 * the outcome. Errors from the info request go to the caller's callback when there is one.
 */
package com.samsung.multiscreen;

import android.util.Log;

import java.util.Map;

class PlayContentCallback implements PlayResultListener<ApplicationInfo> {

  final PlayResultListener callback;
  final MediaPlayerController player;
  final Map params;
  final String uri;

  PlayContentCallback(MediaPlayerController controller, String urlString,
      PlayResultListener callbackListener, Map paramsMap) {
    player = controller;
    uri = urlString;
    callback = callbackListener;
    params = paramsMap;
  }

  @Override
  public void onSuccess(ApplicationInfo result) {
    if (player.isDebug()) {
      Log.d("MediaPlayer", "media player get info " + result.toString());
    }
    // All three substrings must appear in the info's toString text; if any is absent, the web app
    // start path runs instead.
    if (result.toString().contains("running=true") && result.toString().contains("id=3201412000694")
        && result.toString().contains("media_player=true")) {
      if (player.isDebug()) {
        Log.d("MediaPlayer", "media player running");
      }
      player.session.a("changeContent", uri);
      if (callback != null) {
        callback.onSuccess(true);
      }
    } else {
      if (player.isDebug()) {
        Log.d("MediaPlayer", "send ms.webapplication.start with params " + params);
      }
      // Passes itself so WebAppStartCallback can reach the player's session and the caller's
      // callback.
      player.session.a("ms.webapplication.start", params, new WebAppStartCallback(this));
    }
  }

  @Override
  public void onError(ServiceError error) {
    if (callback != null) {
      callback.onError(error);
    }
  }
}
