/*
 * Splits a task list into required and optional tasks by isRequired, keeping order and skipping
 * null entries.
 */
package pl.quadetec.ipla.General.loaders2;

import java.util.ArrayList;
import java.util.List;

public class TaskFilter {

    public static List<Task> filterRequired(List<Task> tasks) {
        return filterByFlag(tasks, true);
    }

    public static List<Task> filterOptional(List<Task> tasks) {
        return filterByFlag(tasks, false);
    }

    private static List<Task> filterByFlag(List<Task> tasks, boolean takeRequired) {
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }

        List<Task> filtered = new ArrayList<>();

        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            Task task = tasks.get(i);
            if (task == null) {
                continue;
            }

            if (takeRequired == task.isRequired()) {
                filtered.add(task);
            }
        }

        // Returns null rather than an empty list, as it does for null or empty input. An executor
        // given null treats it as no tasks, and its start reports success.
        return filtered.isEmpty() ? null : filtered;
    }
}
