/*
 * Waits delayMillis on whatever thread runs it. Then, if the activity is non-null and not
 * finishing, it posts a DelayedDismissRunnable to that activity's UI thread.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;

final class DelayedDismissTask implements Runnable {
    final int delayMillis;
    final FragmentActivity activity;

    DelayedDismissTask(int delayMillis, FragmentActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Sleep blocks the running thread for the whole delay. An interrupt ends the task
            // quietly, with nothing posted.
            Thread.sleep(delayMillis);
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new DelayedDismissRunnable(this));
            }
        } catch (Throwable all) {
            // do nothing
        }
    }
}
