/*
 * Reloads the given view's content and then posts its content-visible state, as a delayed
 * callback.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

class DelayedRefreshTask implements Runnable {
    final MediaContentView view;

    DelayedRefreshTask(MediaContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshContent();
        view.showContent();
    }
}
