/*
 * Captures two times at construction and later passes them to MainVideoGui.updateTimeLabels. The
 * labels show the values from when the runnable was made, not when it runs.
 */
package pl.prinodex.iplagui.views.guis;

class MainVideoGuiDeferredRunnable implements Runnable {

    final MainVideoGui gui;
    final long startMs;
    final long endMs;

    MainVideoGuiDeferredRunnable(MainVideoGui gui, long startMs, long endMs) {
        this.gui = gui;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void run() {
       gui.updateTimeLabels(startMs, endMs);
    }
}
