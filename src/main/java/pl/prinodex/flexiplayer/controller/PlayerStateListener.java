/*
 * Reacts to player state changes. It replays queued controller commands, records the current
 * source, pushes duration and ad markers to the GUI once media is prepared, and starts or stops
 * the position timer. Finally it forwards the change to the client state listener.
 */
package pl.prinodex.flexiplayer.controller;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexiplayercore.player.GenericPlayer;

class PlayerStateListener implements GenericPlayer.StateListener {

    final PlayerController controller;

    PlayerStateListener(PlayerController playerController) {
        this.controller = playerController;
    }

    @Override
    public void onStateChanged(GenericPlayer.State state, Source source) {
        // This runs before currentSource is updated, so pending commands still see the previous
        // source.
        controller.handlePendingCommands(state);
        Log.debug("PlayerController", "Player state changed to " + state);
        controller.currentSource = source;

        switch (state) {
            case PREPARED: {
                long duration = controller.playerManager.getDuration();
                if (duration > 0) {
                    if (controller.guiEvents != null) {
                        controller.guiEvents.onTimeUpdated(duration, -80);
                    }
                    if (controller.guiEvents != null) {
                        controller.guiEvents.setAdPositions(controller.toPercentages(duration, controller.playerManager.getAdPositionsInMillis()));
                    }
                } else {
                    // With no duration yet, this flag makes the BUFFERING handler in
                    // PlayerEventListener retry the GUI update once buffering reaches 100.
                    controller.paused = true;
                }
                break;
            }

            case STARTED:
                controller.startPositionTimer();
                if (controller.guiEvents != null) {
                    controller.guiEvents.onPlaybackResumed();
                }
                break;

            case COMPLETED:
            case STOPPED:
            case PAUSED:
            case ERROR:
            case END:
                // Each non-playing state cancels the timer that STARTED began.
                controller.cancelPositionTimer();
                break;
        }

        // Forward to client listener
        if (controller.stateListener != null) {
            controller.stateListener.onStateChanged(state, source);
        }
    }

}
