/*
 * Handles MediaPlayer completion, reporting COMPLETED and PLAYBACK_COMPLETED only when the cached
 * position is within 10 seconds of the end. Otherwise isNearEnd has already requested a restart,
 * and no completion is reported.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final AndroidPlayer player;

    CompletionListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (player.isNearEnd()) {
            player.firstFrameShown = false;
            try {
                player.playerImplementation.setPlayerState(GenericPlayer.State.COMPLETED);
                player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.PLAYBACK_COMPLETED, player));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
