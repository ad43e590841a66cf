/*
 * Reports PREPARED to the player's implementation once MediaPlayer finishes preparing. It assumes
 * an implementation is set.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

import pl.prinodex.flexiplayercore.player.GenericPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final AndroidPlayer player;

    PreparedListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.playerImplementation.setPlayerState(GenericPlayer.State.PREPARED);
    }
}
