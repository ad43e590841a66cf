/*
 * Body of the background thread that TimeThresholdTask starts in its constructor; it gives that
 * thread a message loop to receive the timeout messages.
 */
package pl.quadetec.ipla.Utils.throttle;

import android.os.Looper;

import pl.quadetec.ipla.Common.dispatcher.ThreadMessageDispatcher;
import pl.quadetec.ipla.Utils.AppUtils;

class TimeThresholdLooperRunnable implements Runnable {

    final TimeThresholdTask task;

    TimeThresholdLooperRunnable(TimeThresholdTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            // Setting this volatile field is what releases the wait loop in resetTimer, so it
            // happens only after the looper is prepared.
            task.handler = new ThreadMessageDispatcher(task.callback);
            // Blocks here, dispatching messages, until this thread's looper quits.
            Looper.loop();
        } catch (Exception e) {
            AppUtils.logException("Looper.loop()", e);
        }
    }

}
