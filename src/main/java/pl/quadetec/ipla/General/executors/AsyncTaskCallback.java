package pl.quadetec.ipla.General.executors;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.loaders2.Task;

/**
 * Per-task callback for AsyncExecutor. It records the task as reported, then either fails the
 * executor or rechecks completion.
 */
class AsyncTaskCallback implements ResultCallback {
    final AsyncExecutor executor;
    final String taskName;
    final Task task;

    AsyncTaskCallback(AsyncExecutor executor, String taskName, Task task) {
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

        // The entry is set to true even on a non-critical failure, so such a failure still lets
        // checkFinished see every entry as true. A failed critical task leaves its entry unset.
        if (success || !task.isCritical()) {
            executor.taskResults.put(taskName, true);
        }

        // Only a failed critical task ends the whole executor early.
        if (task.isCritical() && !success) {
            executor.failWith(taskName);
        } else {
            executor.checkFinished();
        }
    }
}
