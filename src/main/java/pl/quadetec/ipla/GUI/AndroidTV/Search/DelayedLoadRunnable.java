/*
 * Runs the fragment's pending search when a handler fires it, after the scheduled delay.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

class DelayedLoadRunnable implements Runnable {

    final TvSearchFragment fragment;

    DelayedLoadRunnable(TvSearchFragment self) {
        fragment = self;
    }

    @Override
    public void run() {
        fragment.runSearch();
    }
}
