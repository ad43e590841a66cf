/*
 * Runs all queued tasks concurrently on a pool sized to the processor count and reports one
 * combined result to the listener. While the base constructor queues tasks, createCallback gives
 * each task a false entry in taskResults. Each task's callback later sets its entry to true or,
 * for a failed critical task, ends the run via failWith. checkFinished reports success once no
 * entry is false, and a null map counts as success.
 */
package pl.quadetec.ipla.General.executors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.loaders2.Task;

public class AsyncExecutor extends BaseExecutor {

    private final static int KEEP_ALIVE_SECONDS = 20;
    private final static TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    /**
     * Built during the base constructor through createCallback. It has no initializer, which keeps
     * those entries: an initializer would run after super returns and replace them.
     */
    HashMap<String, Boolean> taskResults;

    private boolean finished = false;

    public AsyncExecutor(String name, List<Task> tasks, ResultCallback resultCallback) {
        super(name, tasks, resultCallback);
    }

    private boolean allTasksSucceeded() {
        if (taskResults == null) {
            return true;
        }

        boolean success = true;

        for (Map.Entry<String, Boolean> taskResult : taskResults.entrySet()) {
            if (!taskResult.getValue()) {
                success = false;
            }
        }

        return success;
    }

    /**
     * Synchronized because callbacks arrive from several pool threads; the finished flag makes
     * success get reported once, even when tasks end together.
     */
    final synchronized void checkFinished() {
        if (!finished && allTasksSucceeded()) {
            finished = true;
            completeWith(true);
        }
    }

    /**
     * Takes only the count queued at entry, so take never blocks. For example, 6 tasks on 4 cores
     * run 4 at once while 2 wait in the pool's unbounded queue.
     */
    private void executeQueuedTasks() {
        int noOfTasks = queue.size();

        for (int i = 0; i < noOfTasks; i++) {
            try {
                threadPool.execute(queue.take());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to 1 when the runtime reports zero or less, or throws, so the pool size is never
     * zero.
     */
    private int availableCores() {
        int cores = 0;

        try {
            cores = Runtime.getRuntime().availableProcessors();
        } catch (Throwable t) {
            DebugLog.debug(tag, "Exception while getting available processors count: " + DebugLog.getStackTraceString(t));
        }

        if (cores <= 0) {
            cores = 1;
        }

        return cores;
    }

    // PUBLIC

    @Override
    public void start() {
        try {
            if (queue == null || queue.isEmpty()) {
                DebugLog.error(tag, "No tasks to execute, " + name + " finished");
                completeWith(true);
                return;
            }

            DebugLog.verbose(tag, name + " started in async mode, there is " + queue.size() + " tasks to execute");

            executeQueuedTasks();
        } catch (Throwable t) {
            completeWith(false);
        }
    }

    @Override
    public void initPool() {
        int cores = availableCores();
        DebugLog.verbose(tag, "Initialize thread pool executor, available cores: " + cores);
        threadPool = new ThreadPoolExecutor(cores, cores, KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    protected ResultCallback createCallback(Task t) {
        if (taskResults == null) {
            taskResults = new HashMap<String, Boolean>();
        }

        if (t != null) {
            String taskName = t.getTitle();
            if (taskName == null) {
                taskName = t.getClass().getSimpleName();
            }

            // Tasks with the same title get a numbered suffix, so each one keeps its own entry.
            String baseName = taskName;
            int suffix = 1;
            // Example: a second task titled Rules download becomes Rules download#2, and a third
            // becomes Rules download#3.
            while (taskResults.containsKey(taskName)) {
                suffix++;
                taskName = baseName + "#" + suffix;
            }
            taskResults.put(taskName, false);

            return new AsyncTaskCallback(this, taskName, t);
        }

        return null;
    }
}
