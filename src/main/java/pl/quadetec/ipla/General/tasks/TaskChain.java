/*
 * Runs tasks in two phases: required tasks first on a ChainExecutor, then the optional ones on an
 * AsyncExecutor, only if the first phase succeeds. ChainStepCallback and ChainFinishCallback call
 * the package-private notifyFinished, which reports one boolean to the callback.
 */
package pl.quadetec.ipla.General.tasks;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.executors.ChainExecutor;
import pl.quadetec.ipla.General.loaders2.Task;
import pl.quadetec.ipla.General.loaders2.TaskFilter;

public class TaskChain {

    private final String simpleName = TaskChain.class.getSimpleName();

    private ResultCallback callback;

    private List<Task> tasks;

    public TaskChain(List<Task> tasks, ResultCallback callback) {

        this.callback = callback;
        // Copies into a new list and skips null entries, so the stored list is never null and
        // later changes to the caller's list do not reach the chain.
        this.tasks = new ArrayList<>();

        addTasks(tasks);

    }

    private void addTasks(List<Task> tasks) {

        if(tasks != null) {
            for(int i = 0; i < tasks.size(); i++) {
                addTask(tasks.get(i));
            }
        }

    }

    private void addTask(Task task) {
        if(task != null) {
            tasks.add(task);
        }
    }

    public void start() {

        // wywolaj zadania priorytetowe, a po ich sukcesie pozostale
        List<Task> requiredTasks = TaskFilter.filterRequired(tasks);
        List optionalTasks = TaskFilter.filterOptional(tasks);

        // The step callback gets the optional tasks up front and starts them only if the required
        // run reports true.
        ChainExecutor executor = new ChainExecutor("Priority chain task executor", requiredTasks, new ChainStepCallback(this, optionalTasks));
        executor.start();

    }

    /**
     * Ukonczono zadania
     */
    void notifyFinished(boolean result) {

        DebugLog.verbose(simpleName, "All tasks are finished, success: " + result);

        // Without a callback, the result is only logged.
        if(callback != null) {
            callback.onFinished(result);
        }

    }

    /**
     * Logi
     */
    private void logTaskList(List<Task> tasks, String tag) {

        // jesli nie podano taga
        if(tag == null) {
            // A null tag falls back to the class's simple name; a null list is logged at debug
            // level and nothing else.
            tag = simpleName;
        }

        if(tasks == null) {
            DebugLog.debug(tag, "Task list null");
            return;
        }

        if(tasks.isEmpty()) {
            DebugLog.verbose(tag, "Task list empty");
        } else {

            DebugLog.verbose(tag, "Task list (size " + tasks.size() + "):");

            for(int i = 0; i < tasks.size(); i++) {
                DebugLog.verbose(tag, "task " + i + ": " + tasks.get(i).getTitle());
            }

        }

    }

}
