/*
 * Gives the running thread a Looper, puts the owner's event handler on it and blocks in
 * Looper.loop. ready is set here only if the player handler already exists.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Looper;

class SecondaryLooperStarter implements Runnable {
    final DefaultPlayerImpl owner;

    SecondaryLooperStarter(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.eventHandler = new PlayerHandler(Looper.myLooper(), owner.secondaryHandlerListener);
        if (owner.playerHandler != null) {
            owner.ready = true;
        }
        Looper.loop();
    }
}
