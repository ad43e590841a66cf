/*
 * Routes MediaPlayer errors: I/O errors are handed to recoverFromError for a restart, and the rest
 * are dispatched to the implementation as ANDROID_INTERNAL_ERROR with what and extra.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexiplayercore.player.PlayerError;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final AndroidPlayer player;

    ErrorListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.debug("AndroidPlayer", "error: " + what + " extra: " + extra);

        if (player.recoverFromError(what, extra)) {
            Log.debug("AndroidPlayer", "io error - return");
            // Returning true tells MediaPlayer the error was handled. Returning false makes
            // Android go on to call the OnCompletionListener.
            return true;
        }

        player.playerImplementation.dispatchMessage(new PlayerError(PlayerError.Error.ANDROID_INTERNAL_ERROR, player), what, extra);
        return false;
    }
}
