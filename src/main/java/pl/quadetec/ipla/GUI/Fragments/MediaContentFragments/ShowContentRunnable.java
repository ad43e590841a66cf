/*
 * Switches a view to its content state by hiding the spinner and empty view and showing the list.
 * Any widget that is still null is skipped. showContent posts it to the main looper.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final MediaContentView view;

    ShowContentRunnable(MediaContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.loadingWheel != null) {
            view.loadingWheel.setVisibility(View.GONE);
        }
        if (view.recyclerView != null) {
            view.recyclerView.setVisibility(View.VISIBLE);
        }
        if (view.emptyView != null) {
            view.emptyView.setVisibility(View.GONE);
        }
    }
}
