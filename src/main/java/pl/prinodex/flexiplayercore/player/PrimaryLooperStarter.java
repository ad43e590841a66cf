/*
 * Gives the running thread a Looper, puts the owner's player handler on it and blocks in
 * Looper.loop. ready is set here only if the event handler already exists.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Looper;

class PrimaryLooperStarter implements Runnable {
    final DefaultPlayerImpl owner;

    PrimaryLooperStarter(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.playerHandler = new PlayerHandler(Looper.myLooper(), owner.primaryHandlerListener);;
        if (owner.eventHandler != null) {
            owner.ready = true;
        }
        Looper.loop();
    }
}
