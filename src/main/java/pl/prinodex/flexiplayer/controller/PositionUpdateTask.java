/*
 * A timer task that pushes the playback position to the GUI, modules, position listener and report
 * systems on each tick. Each run first lets the manager advance playback and returns early if it
 * asks to, which also skips the volume check. It then sends live or on-demand time figures, stores
 * the content position and duration for non-ad sources, and reports. Once the player has ended,
 * the run cancels the timer instead. Any exception is caught and logged, so it doesn't escape run
 * and end the Timer's thread.
 */
package pl.prinodex.flexiplayer.controller;

import java.util.TimerTask;

import pl.prinodex.commonutils.Log;

class PositionUpdateTask extends TimerTask {
    final PlayerController controller;

    PositionUpdateTask(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    synchronized public void run() {
        try {
            if (controller.playerManager != null) {
                if (!controller.playerManager.isEnded()) {
                    // The manager's 500 ms step: played time, watched percents (advert hits) and the
                    // end of a part before a mid-roll; a released player or a quality change ends the tick.
                    if (controller.playerManager.updatePlayback()) {
                        return;
                    }
                    if (controller.currentSource != null) {
                        controller.notifyModulesPosition(controller.playerManager.getCurrentPosition(), controller.currentSource.isAdSource());
                    }
                    if (controller.playerManager.isLive()) {
                        long duration = controller.playerManager.getDuration();
                        long currPosition = controller.playerManager.getCurrentPosition();
                        // A live position is raised to at least the buffered position and snaps to
                        // duration within 1000 ms; for example, duration 60000 and buffered 59500
                        // give 59500, then 60000.
                        if (currPosition < controller.playerManager.getBufferedPosition()) {
                            currPosition = controller.playerManager.getBufferedPosition();
                        }
                        if (Math.abs(duration - currPosition) < 1000) currPosition = duration;
                        long timestamp = controller.playerManager.getCurrentLiveTimestamp();
                        if (controller.guiEvents != null) {
                            controller.guiEvents.onBufferUpdated(currPosition, timestamp);
                        }
                        if (controller.guiEvents != null) {
                            // The time shown is the live timestamp plus the distance to the live
                            // edge, so at the edge it equals the timestamp.
                            controller.guiEvents.onTimeUpdated(duration, timestamp + duration - currPosition);
                        }
                    } else {
                        if (controller.guiEvents != null) {
                            controller.guiEvents.onBufferUpdated(controller.playerManager.getCurrentPosition(), -80);
                        }
                        if (controller.guiEvents != null) {
                            controller.guiEvents.onPositionChanged(controller.playerManager.getBufferedPosition());
                        }
                        if (controller.guiEvents != null) {
                            controller.guiEvents.onTimeUpdated(controller.playerManager.getDuration(), -80);
                        }
                    }
                    controller.mediaType = (int) controller.playerManager.getCurrentPosition();
                    // Ad positions don't overwrite currentMaterialPosition, so reportPosition
                    // keeps sending the last content position while an ad plays.
                    if (controller.currentSource != null && !controller.currentSource.isAdSource()) {
                        controller.currentMaterialPosition = controller.mediaType;
                        controller.materialDuration = (int) controller.playerManager.getDuration();
                    }
                    if (controller.positionListener != null) {
                        controller.positionListener.onTick();
                    }
                    controller.reportSystems.reportPosition(controller.currentMaterialPosition, controller.playerManager.getPlaybackTime(), controller.lastMaterialId);
                } else {
                    // An ended player stops the timer, and the volume check below still runs on
                    // this tick.
                    controller.cancelPositionTimer();
                }
            }
            controller.volumeChecker.checkVolume();
        } catch (Exception ex) {
            Log.error("PlayerController", "PlayerController" + " timerTask ex", ex);
        }
    }
}
