package pl.prinodex.iplagui;

class HideViewsTask implements Runnable {
    final IplaFragmentGui gui;

    HideViewsTask(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so both views drop out of layout rather than just turning invisible.
        this.gui.currentGui.setVisibility(8);
        this.gui.surfaceView.setVisibility(8);
    }
}
