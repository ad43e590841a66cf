/*
 * Holds what both executors share: the task queue, the thread pool, the name and the listener that
 * receives the final result. The constructor queues each non-null task after giving it a callback
 * from the subclass, then has the subclass build its pool. A null or empty list leaves queue and
 * pool null, so both executors' start reports success right away. finish, failWith and
 * completeWith all end by shutting the pool down.
 */
package pl.quadetec.ipla.General.executors;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.loaders2.Task;

public abstract class BaseExecutor {

    protected final String tag = getClass().getSimpleName();

    protected String name;
    protected ExecutorService threadPool;
    protected LinkedBlockingQueue<Runnable> queue;

    protected final boolean paused = false;

    protected ResultCallback listener;

    public BaseExecutor(String name, List<Task> tasks, ResultCallback resultCallback) {
        this.name = name == null ? "Executor" : name;
        this.listener = resultCallback;

        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        queue = new LinkedBlockingQueue<>();

        final int tasksCount = tasks.size();
        for (int i = 0; i < tasksCount; i++) {
            enqueueTask(tasks.get(i));
        }

        initPool();
    }

    /**
     * The callback is set before the task is queued, so no task can run without one.
     */
    private void enqueueTask(Task t) {
        if (t != null) {
            t.setCallback(createCallback(t));
            queue.add(t);
        }
    }

    // API

    public void finish() {
        shutdownPool();

        completeWith(false);
    }

    protected void shutdownPool() {
        if (threadPool != null) {
            // shutdown lets already submitted tasks finish but accepts no new ones; nulling the
            // field then makes later shutdown calls do nothing.
            threadPool.shutdown();
        }

        this.threadPool = null;
    }

    protected void failWith(String taskName) {
        DebugLog.verbose(tag, "Critical task " + taskName + " failed! " + name + " is finishing with failure");
        finish();
    }

    public void reset() {
        shutdownPool();

        if (queue != null) {
            queue.clear();
        }
        queue = null;
    }

    protected void completeWith(boolean success) {
        DebugLog.verbose(tag, name + " finished with success: " + success);

        if (listener != null) {
            listener.onFinished(success);
        }

        shutdownPool();
    }

    public abstract void start();
    public abstract void initPool();

    protected abstract ResultCallback createCallback(Task t);
}
