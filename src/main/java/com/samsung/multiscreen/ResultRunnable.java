/*
 * Runnable that calls the stored action's perform each time it is run.
 */
package com.samsung.multiscreen;

class ResultRunnable implements Runnable {

    final Client owner;

    final ShowPlayerModeTask.Action action;

    ResultRunnable(Client owner, ShowPlayerModeTask.Action action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        action.perform();
    }
}
