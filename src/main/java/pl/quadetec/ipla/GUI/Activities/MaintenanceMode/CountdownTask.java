/*
 * Timer task behind TimeLock. Each run lowers the shared seconds counter by one, then either
 * reports the new value through the listener or, once the counter reaches zero, finishes the
 * countdown.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import java.util.TimerTask;

import pl.quadetec.ipla.Common.DebugLog;

class CountdownTask extends TimerTask {
    final TimeLock timeLock;

    CountdownTask(TimeLock timeLock) {
        this.timeLock = timeLock;
    }

    @Override
    public void run() {
        try {
            this.timeLock.countdownSeconds = this.timeLock.countdownSeconds - 1;
            DebugLog.verbose(this.timeLock.tag, "Countdown tick, time left: " + this.timeLock.countdownSeconds);
            if (this.timeLock.countdownSeconds <= 0) {
                this.timeLock.finishCountdown();
            } else if (this.timeLock.listener != null) {
                this.timeLock.listener.onTick(this.timeLock.countdownSeconds);
            }
        } catch (Exception e) {
            // Any failure during a tick ends the countdown, so the lock is released rather than
            // left in place.
            DebugLog.debug(this.timeLock.tag, "Exception during timer tusk run, disabling the lock");
            this.timeLock.finishCountdown();
        }
    }
}
