/*
 * Reports the result of the web app start sent by PlayContentCallback to that request's callback.
 * On success it reports true. On error it first calls session.p(), which runs even when there is
 * no callback, and then forwards the error.
 */
package com.samsung.multiscreen;

import android.util.Log;

class WebAppStartCallback implements PlayResultListener<Boolean> {

  final PlayContentCallback request;

  WebAppStartCallback(PlayContentCallback playContentCallback) {
    request = playContentCallback;
  }

  @Override
  public void onSuccess(Boolean result) {
    if (request.player.isDebug()) {
      Log.d("MediaPlayer", " media player start onSuccess");
    }
    if (request.callback != null) {
      request.callback.onSuccess(true);
    }
  }

  @Override
  public void onError(ServiceError error) {
    request.player.session.p();
    if (request.player.isDebug()) {
      Log.d("MediaPlayer", " media player send start onError");
    }
    if (request.callback != null) {
      request.callback.onError(error);
    }
  }
}
