/*
 * Runs on the main thread after SessionTimerTask posts it, and calls onAction on that task's
 * listener.
 */
package pl.quadetec.ipla.General;

class RefreshRunnable implements Runnable {
    final SessionTimerTask owner;

    RefreshRunnable(SessionTimerTask lTask) {
        this.owner = lTask;
    }

    @Override
    public void run() {
        this.owner.listener.onAction();
    }
}
