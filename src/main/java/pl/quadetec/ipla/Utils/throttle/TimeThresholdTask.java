/*
 * Debounces a Runnable: each resetTimer call replaces any pending timeout message with a new
 * delayed one, so the task runs only once calls stop for the whole delay. The constructor starts a
 * dedicated looper thread, which publishes the volatile handler. The timeout message reaches
 * TimeThresholdHandlerCallback, which calls runTask to post the task to the main thread or start
 * it on a fresh thread.
 */
package pl.quadetec.ipla.Utils.throttle;

import android.os.Handler;
import android.os.Looper;

import pl.quadetec.ipla.Common.dispatcher.MessageListener;
import pl.quadetec.ipla.Common.dispatcher.ThreadMessageDispatcher;

// Runs the task once the delay has passed without another resetTimer() call.
@SuppressWarnings("ALL")
public class TimeThresholdTask {
	// =======================================
	//   DEFINITIONS
	// =======================================

	private static final String threadName = "TimeThresholdTask";
	private static final boolean debug = false;
	/**
	 * Message code shared with TimeThresholdHandlerCallback, which checks for the literal 1.
	 */
	private static final int timeoutMessage = 1;

	// =======================================
	//   GLOBAL FIELDS
	// =======================================

	private static final int defaultDelay = 250;
	private boolean runOnMainThread = false;
	private int delay = defaultDelay;
	private Runnable task;
	volatile ThreadMessageDispatcher handler;
	MessageListener callback = new TimeThresholdHandlerCallback(this);
	private Thread thread;

	// =======================================
	//   CONSTRUCTORS
	// =======================================

	public TimeThresholdTask(Runnable task, int delay, boolean forMainThread) {
		this.task = task;
		this.runOnMainThread = forMainThread;
		// A negative delay keeps the default of 250; zero is accepted.
		if (delay >= 0) {
			this.delay = delay;
		}

		thread = new Thread(new TimeThresholdLooperRunnable(this));
		thread.setName(threadName);
		thread.start();
	}

	// =======================================
	//   METHODS
	// =======================================

	final void runTask() {
		if (runOnMainThread) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(task);
		} else {
			new Thread(task).start();
		}
	}

	/**
	 * Synchronized together with setTask so that remove-then-send pairs never interleave; the busy
	 * wait covers calls made before the looper thread has published its dispatcher.
	 */
	public synchronized void resetTimer() {
		// wait until the looper thread has created the handler
		while (handler == null) {
			Thread.yield();
		}
		// remove previous message (the one which was scheduled
		// previously and have not yet been run)
		handler.removeMessages(timeoutMessage);
		handler.sendEmptyMessageDelayed(timeoutMessage, delay);
	}

	public synchronized void setTask(Runnable task) {
		this.task = task;
		resetTimer();
	}

    public void cancel() {
        if (handler != null) {
            handler.removeMessages(timeoutMessage);
            handler.shutdown();
        }
    }
}
