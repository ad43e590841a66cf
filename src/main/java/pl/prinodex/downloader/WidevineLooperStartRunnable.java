/*
 * Sets up the fetcher's looper and PlayerHandler like WidevineLooperRunnable, but checks that a
 * looper was obtained. If it was, readiness is signalled and the thread blocks in Looper.loop.
 * Otherwise the manifest callback gets an IOException and the thread ends.
 */
package pl.prinodex.downloader;

import android.os.Looper;

import java.io.IOException;

import pl.prinodex.flexiplayercore.player.PlayerHandler;

class WidevineLooperStartRunnable implements Runnable {
    final WidevineDataFetcher fetcher;
    WidevineLooperStartRunnable(WidevineDataFetcher fetcher){
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.fetcher.looper = Looper.myLooper();
        this.fetcher.handler = new PlayerHandler(this.fetcher.looper, this.fetcher.handlerListener);
        if (this.fetcher.looper != null) {
            if (this.fetcher.listener != null) {
                this.fetcher.listener.onReady();
            } else {
                // Readiness is kept in mpdReady when no listener is set.
                this.fetcher.mpdReady = true;
            }
            Looper.loop();
        } else {
            this.fetcher.mpdCallback.onManifestError(new IOException("LOOPER NULL"));
        }
    }
}
