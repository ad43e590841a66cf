/*
 * Wraps a task so that running it calls the task's onStart hook.
 */
package pl.quadetec.ipla.General.loaders2;

class TaskRunnable implements Runnable {

    final Task task;

    TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onStart();
    }
}
