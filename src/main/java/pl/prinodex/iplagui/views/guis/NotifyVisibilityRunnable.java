/*
 * Tells the update callback whether the GUI is currently visible, as a task that can be posted.
 */
package pl.prinodex.iplagui.views.guis;

class NotifyVisibilityRunnable implements Runnable {
    final AbstractGui gui;

    NotifyVisibilityRunnable(AbstractGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.updateCallback.onFullScreenChanged(gui.isVisible());
    }
}
