/*
 * Forwards MediaPlayer video size changes to the implementation as VIDEO_SIZE_CHANGED with width
 * and height. It assumes an implementation is set.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

import pl.prinodex.flexiplayercore.player.PlayerEvent;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final AndroidPlayer player;

    VideoSizeListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        player.playerImplementation.dispatchEvent(new PlayerEvent(PlayerEvent.Event.VIDEO_SIZE_CHANGED, player), width, height, null);
    }
}
