/*
 * Waits for the connection started by playContent, then sends the play request. The connection
 * result itself is ignored, and a connection error goes straight to the caller's callback when
 * there is one.
 */
package com.samsung.multiscreen;

import android.net.Uri;

class PlayWhenConnected implements PlayResultListener<D> {

  final PlayResultListener callback;
  final MediaPlayerController player;
  final Uri uri;

  PlayWhenConnected(MediaPlayerController controller, Uri url, PlayResultListener listener) {
    player = controller;
    uri = url;
    callback = listener;
  }

  @Override
  public void onSuccess(D result) {
    player.sendPlayRequest(uri, callback);
  }

  @Override
  public void onError(ServiceError error) {
    if (callback != null) {
      callback.onError(error);
    }
  }
}
