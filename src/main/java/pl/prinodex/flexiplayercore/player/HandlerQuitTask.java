/*
 * Quits the looper held by a PlayerHandler; nothing happens when the looper is null, and any
 * exception from quit is printed.
 */
package pl.prinodex.flexiplayercore.player;

class HandlerQuitTask implements Runnable {
    final PlayerHandler handler;

    HandlerQuitTask(PlayerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.looper != null) {
            try {
                handler.looper.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
