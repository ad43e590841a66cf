/*
 * Runnable that AndroidPlayer.init runs on its own thread. It creates the MediaPlayer, runs the
 * implementation's init with forceInit if one is set, and wakes the caller blocked in init.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

class MediaPlayerInitializer implements Runnable {

    final AndroidPlayer player;
    final boolean forceInit;

    MediaPlayerInitializer(AndroidPlayer player, boolean forceInit) {
        this.player = player;
        this.forceInit = forceInit;
    }

    @Override
    public void run() {
        synchronized (this) {
            player.mediaPlayer = new MediaPlayer();
            if (!player.hasNoImplementation()) {
                player.playerImplementation.init(forceInit);
            }
            // Called while holding this monitor, the same one init waits on, so the waiting caller
            // resumes only after the MediaPlayer exists.
            notifyAll();
        }
    }
}
