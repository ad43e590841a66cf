/*
 * Countdown that runs a CountdownTask on a java.util.Timer background thread once every
 * tickIntervalMs, starting immediately. The task decrements countdownSeconds and calls the
 * listener. finishCountdown notifies onFinished, then destroy cancels the timer and drops the
 * listener. Construct a TimeLock, then call start; destroy may be called at any time to stop
 * early.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import java.util.Timer;
import java.util.TimerTask;

import pl.quadetec.ipla.Common.DebugLog;

public class TimeLock {
    private static final long tickIntervalMs = MaintenanceConfig.tickIntervalMs;
    private static final int defaultCountdownValue = MaintenanceConfig.defaultCountdown;
    CountdownListener listener;
    private Timer timer;
    private TimerTask timerTask;
    int countdownSeconds;
    final String tag = TimeLock.class.getSimpleName();

    public interface CountdownListener {
        void onFinished();
        void onTick(int timeLeft);
    }

    public TimeLock(int countdownValue, CountdownListener listener) {
        this.countdownSeconds = countdownValue;
        // Zero or negative values fall back to the default countdown value from MaintenanceConfig.
        if (this.countdownSeconds <= 0) {
            DebugLog.debug(this.tag, "Count down value too low, passed: " + countdownValue + ", but set to default: " + defaultCountdownValue);
            this.countdownSeconds = defaultCountdownValue;
        }
        this.listener = listener;
    }

    final void finishCountdown() {
        DebugLog.verbose(this.tag, "Countdown finished");
        if (this.listener != null) {
            this.listener.onFinished();
        }
        destroy();
    }

    public void destroy() {
        DebugLog.verbose(this.tag, "Destroy time lock");
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
        this.timerTask = null;
        // With the listener cleared, a tick still running after cancel makes no further listener
        // call.
        this.listener = null;
    }

    public void start() {
        DebugLog.verbose(this.tag, "Init time lock with countdown value: " + this.countdownSeconds);
        this.timer = new Timer();
        this.timerTask = new CountdownTask(this);
        this.timer.schedule(this.timerTask, 0, tickIntervalMs);
    }
}
