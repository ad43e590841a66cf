/*
 * ControlledThread whose execute hook only sets a flag, which isStopRequested then reports.
 */
package com.samsung.multiscreen;

final class FlagThread extends ControlledThread {
    private boolean cancelled = false;

    FlagThread(Runnable task) {
        super(task);
    }

    @Override
    public boolean isStopRequested() {
        return cancelled;
    }

    @Override
    void execute() {
        cancelled = true;
    }
}
