/*
 * Serves as the fetcher's message loop on a worker thread. It prepares a Looper, stores it and a
 * PlayerHandler on the fetcher, signals readiness, then blocks in Looper.loop until the looper is
 * quit.
 */
package pl.prinodex.downloader;

import android.os.Looper;

import pl.prinodex.flexiplayercore.player.PlayerHandler;

class WidevineLooperRunnable implements Runnable {
    final WidevineDataFetcher fetcher;
    WidevineLooperRunnable(WidevineDataFetcher fetcher){
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.fetcher.looper = Looper.myLooper();
        this.fetcher.handler = new PlayerHandler(this.fetcher.looper, this.fetcher.handlerListener);

        if (this.fetcher.listener != null) {
            this.fetcher.listener.onReady();
        } else {
            // With no listener yet, readiness is kept in mpdReady instead.
            this.fetcher.mpdReady = true;
        }
        Looper.loop();
    }
}
