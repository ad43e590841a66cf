/*
 * Main-thread step of DelayedDismissTask: hands the task's activity to
 * DialogManager.dismissProgressWheel.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

class DelayedDismissRunnable implements Runnable {
    final DelayedDismissTask task;
    DelayedDismissRunnable(DelayedDismissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogManager.dismissProgressWheel(task.activity);
    }
}
