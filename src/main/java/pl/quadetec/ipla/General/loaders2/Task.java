/*
 * Base for one unit of startup or account work, run as a Runnable by the executors. run calls
 * execute, repeating it while it fails and shouldRetry allows. finish then calls onFinish and
 * passes the result to the callback the executor set.
 */
package pl.quadetec.ipla.General.loaders2;

import android.os.Handler;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;

public abstract class Task implements Runnable {

    protected final String logTag = getClass().getSimpleName();

    private final static long RETRY_DELAY_MS = 15 * 1000;
    private final static int MAX_ATTEMPTS = 3;

    protected boolean paused;
    protected boolean critical;

    private Handler handler;
    private ResultCallback callback;

    private Runnable retryRunnable = new TaskRunnable(this);

    private void notifyCallback(boolean success) {
        // A task with no callback still runs, but its result goes nowhere.
        if (callback != null) {
            callback.onFinished(success);
        }
    }

    @Override
    public void run() {
        boolean result = false;

        try {
            int attempt = 0;

            // Attempts run back to back on the same thread. For example, with shouldRetry true and
            // three failures, execute runs 3 times and the result is false.
            while (attempt < MAX_ATTEMPTS) {
                attempt++;

                if (attempt == 1) {
                    DebugLog.verbose(logTag, "Executing task: " + getTitle());
                } else {
                    DebugLog.error(logTag, "Retrying task: " + getTitle());
                }

                result = execute();

                if (result || !shouldRetry()) {
                    break;
                }
            }

            finish(result);
        } catch (Throwable t) {
            DebugLog.debug(logTag, "User data download exception: " + DebugLog.getStackTraceString(t));
            finish(false);
        }
    }

    // API

    public abstract String getTitle();
    public abstract boolean isRequired();
    public abstract boolean isCritical();
    public abstract boolean execute();
    public abstract boolean shouldRetry();

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected void finish(boolean success) {
        onFinish();
        notifyCallback(success);
    }

    void onStart() {}
    public void onFinish() {}
    private void onError() {}
}
