/*
 * Dispatches messages from the fetcher's PlayerHandler. A message with what 10 loads the manifest
 * and one with what 11 creates DRM sessions. Other codes are ignored.
 */
package pl.prinodex.downloader;

import android.os.Message;

import pl.prinodex.flexiplayercore.player.PlayerHandler;

class WidevinePlayerHandlerListener implements PlayerHandler.PlayerHandlerListener {
    final WidevineDataFetcher fetcher;
    WidevinePlayerHandlerListener(WidevineDataFetcher fetcher){
        this.fetcher = fetcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                this.fetcher.loadManifest();
                break;
            case 11:
                // A Boolean payload goes to createDrmSessions. A missing or non-Boolean payload
                // calls retryDrmSessions instead.
                if (msg.obj != null && (msg.obj instanceof Boolean)) {
                    this.fetcher.createDrmSessions((Boolean) msg.obj);
                } else {
                    this.fetcher.retryDrmSessions();
                }
                break;
        }
    }
}
