package com.samsung.multiscreen.net;

/**
 * Posts the wrapped task to the main thread when run.
 */
final class MainThreadTask implements Runnable {

    final Runnable task;

    MainThreadTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This already runs on the main thread, so the re-post delays the task one more queue
        // pass.
        ThreadUtils.post(task);
    }
}
