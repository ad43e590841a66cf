/*
 * Moves the screen saver to the next category, wrapping to the start, and passes that category's
 * background URL to the listener. It then posts the screen saver's timer task again after
 * IDLE_DELAY_MS.
 */
package pl.quadetec.ipla.General.session;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;

class ScreenSaverTicker implements Runnable {
    final ScreenSaverManager screenSaver;

    ScreenSaverTicker(ScreenSaverManager parent) {
        this.screenSaver = parent;
    }

    @Override
    public void run() {
        // The index increments even with no categories. For example, with 3 categories, index 2
        // becomes 3 and wraps to 0.
        this.screenSaver.currentIndex++;
        if (this.screenSaver.categories != null) {
            if (this.screenSaver.currentIndex >= this.screenSaver.categories.size()) {
                this.screenSaver.currentIndex = 0;
            }
            if (this.screenSaver.listener != null && !this.screenSaver.categories.isEmpty()) {
                this.screenSaver.listener.onUrlReady(ArtworkUtils.getBackgroundUrl(screenSaver.categories.get(this.screenSaver.currentIndex).getMediaDef(), true));
            }
        }
        // Rescheduling happens whether or not there are categories; without a handler, the cycle
        // stops.
        if (screenSaver.mainHandler != null) {
            screenSaver.mainHandler.postDelayed(this.screenSaver.timerTask, ScreenSaverManager.IDLE_DELAY_MS);
        }
    }
}
