/*
 * Switches a view to its loading state by showing the spinner and hiding the list and empty view.
 * Any widget not yet created is skipped. showProgress posts it to the main looper.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final MediaContentView view;

    ShowLoadingRunnable(MediaContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.loadingWheel != null) {
            view.loadingWheel.setVisibility(View.VISIBLE);
        }
        if (view.recyclerView != null) {
            view.recyclerView.setVisibility(View.GONE);
        }
        if (view.emptyView != null) {
            view.emptyView.setVisibility(View.GONE);
        }
    }
}
