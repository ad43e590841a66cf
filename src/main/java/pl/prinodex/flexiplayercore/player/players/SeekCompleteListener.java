/*
 * Sends SEEK_COMPLETED to the player's implementation when MediaPlayer finishes a seek. It assumes
 * an implementation is set.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

import pl.prinodex.flexiplayercore.player.PlayerEvent;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final AndroidPlayer player;

    SeekCompleteListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.SEEK_COMPLETED, player));
    }
}
