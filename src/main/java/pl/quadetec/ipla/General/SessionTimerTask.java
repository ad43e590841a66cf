/*
 * TimerTask that runs on the Timer's background thread and only posts a RefreshRunnable to the
 * timer's main-thread handler, so the listener's onAction runs on the main thread.
 */
package pl.quadetec.ipla.General;

import java.util.TimerTask;

class SessionTimerTask extends TimerTask {
    final SessionTimer sessionTimer;
    final ActionCallback listener;

    SessionTimerTask(SessionTimer timer, ActionCallback listener) {
        super();
        sessionTimer = timer;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Deliver the callback on the main thread
        if (this.sessionTimer.mainHandler != null) {
            this.sessionTimer.mainHandler.post(new RefreshRunnable(this));
        }
    }
}
