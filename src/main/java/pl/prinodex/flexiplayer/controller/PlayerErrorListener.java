/*
 * Receives player errors, logs them, hands them to the client error listener registered on
 * PlayerController and then lets the controller report the error itself.
 */
package pl.prinodex.flexiplayer.controller;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;

class PlayerErrorListener implements GenericPlayer.ErrorListener {

    final PlayerController controller;

    PlayerErrorListener(PlayerController playerController) {
        this.controller = playerController;
    }

    @Override
    public void onError(PlayerError error, int arg1, int arg2, Object data) {
        Log.error("PlayerController", "Player error " + error.getError());
        Log.error("FLEXIERROR", String.format("PlayerController - error: %s  arg1: %s arg2: %s  data: %s", error, arg1, arg2, data));

        // Forward to client listener
        if (controller.errorListener != null) {
            controller.errorListener.onError(error, arg1, arg2, data);
        }

        // This runs after the client callback, so the client sees the error first, and a client
        // listener that throws skips this report.
        controller.reportError(error);
    }
}
