/*
 * ControlledThread whose execute hook interrupts this thread itself.
 */
package com.samsung.multiscreen;

final class InterruptibleThread extends ControlledThread {
    InterruptibleThread(Runnable task) {
        super(task);
    }

    @Override
    void execute() {
        interrupt();
    }
}
