/*
 * Re-sends the total duration and the ad marker positions to the GUI. It runs on a separate thread
 * that PlayerEventListener starts when buffering reaches 100 after a PREPARED state had no
 * duration yet.
 */
package pl.prinodex.flexiplayer.controller;

class AdPositionsUpdater implements Runnable {

    final PlayerEventListener eventListener;

    AdPositionsUpdater(PlayerEventListener playerEventListener) {
        this.eventListener = playerEventListener;
    }

    @Override
    public void run () {
        long duration = eventListener.controller.playerManager.getDuration();
        // A duration still at zero or below leaves the GUI untouched.
        if (duration > 0) {
            if (eventListener.controller.guiEvents != null) {
                eventListener.controller.guiEvents.onTimeUpdated(duration, -80);
            }
            if (eventListener.controller.guiEvents != null) {
                eventListener.controller.guiEvents.setAdPositions(eventListener.controller.toPercentages(duration, eventListener.controller.playerManager.getAdPositionsInMillis()));
            }
        }
    }
}
