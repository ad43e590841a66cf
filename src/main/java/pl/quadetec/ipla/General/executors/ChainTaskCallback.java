/*
 * Receives each chained task's result, logs it and decides whether the chain goes on.
 */
package pl.quadetec.ipla.General.executors;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.loaders2.Task;

class ChainTaskCallback implements ResultCallback {

    final ChainExecutor executor;
    final String taskName;
    final Task task;

    ChainTaskCallback(ChainExecutor executor, String taskName, Task task) {
        this.executor = executor;
        this.taskName = taskName;
        this.task = task;
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            DebugLog.verbose(executor.tag, taskName + " finished with success");
        } else {
            DebugLog.error(executor.tag, taskName + " finished, but failed  :(");
        }

        // Only a critical task that failed stops the chain; a failed non-critical task moves on
        // just like a successful one.
        if (task.isCritical() && !success) {
            executor.failWith(taskName);
        } else {
            executor.queue.remove(0);
            executor.runNextTask();
        }
    }
}
