/*
 * Runs queued tasks one after another on a single worker thread. start submits the first task;
 * when a task ends, its ChainTaskCallback calls runNextTask, which submits the next task or, once
 * the queue is empty, completes with success. A failed critical task ends the chain through
 * failWith instead.
 */
package pl.quadetec.ipla.General.executors;

import java.util.List;
import java.util.concurrent.Executors;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.loaders2.Task;

public class ChainExecutor extends BaseExecutor {

    public ChainExecutor(String name, List<Task> tasks, ResultCallback resultCallback) {
        super(name, tasks, resultCallback);
    }

    /**
     * Called from the finishing task's callback, so it runs on the worker thread; submitting from
     * there just queues the next task behind the current one.
     */
    final void runNextTask() {
        if (queue.isEmpty()) {
            completeWith(true);
            return;
        }

        try {
            executeTask(queue.take());
        } catch (InterruptedException e) {
            e.printStackTrace();
            completeWith(false);
        }
    }

    @Override
    public void start() {
        if (queue == null || queue.isEmpty()) {
            DebugLog.error(tag, "No tasks to execute, " + name + " finished");
            completeWith(true);
            return;
        }

        DebugLog.verbose(tag, name + " started in chain mode, there is " + queue.size() + " tasks to execute");

        try {
            executeTask(queue.take());
        } catch (InterruptedException e) {
            e.printStackTrace();
            completeWith(false);
        }
    }

    private void executeTask(Runnable task) {
        // threadPool is null after finish or reset, so a chain that was stopped reports failure
        // here instead of running more tasks.
        if (task == null || threadPool == null) {
            DebugLog.debug(tag, "Task or executor null!");
            completeWith(false);
        } else {
            threadPool.execute(task);
        }
    }

    @Override
    public void initPool() {
        threadPool = Executors.newSingleThreadExecutor();
    }

    @Override
    protected ResultCallback createCallback(Task t) {
        if (t != null) {
            String taskName = t.getTitle();
            if (taskName == null) {
                taskName = t.getClass().getSimpleName();
            }
            return new ChainTaskCallback(this, taskName, t);
        }

        return null;
    }
}
