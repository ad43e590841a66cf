/*
 * Turns MediaPlayer buffering percentages into a buffered position in milliseconds on the player.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    final AndroidPlayer player;

    BufferingUpdateListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        long duration = player.getDuration();
        // Example: 40 percent of a 600_000 ms duration gives 40 * 600_000 / 100 = 240_000 ms. The
        // result is then clamped to the range 0..duration.
        player.bufferedPositionMs = (percent * duration) / 100;

        if (player.bufferedPositionMs < 0) player.bufferedPositionMs = 0;
        else if (player.bufferedPositionMs > duration) player.bufferedPositionMs = duration;
    }
}
