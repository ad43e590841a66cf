/*
 * Wraps an optional swipe-to-refresh listener so that each refresh first calls the external
 * listener, if one was given, and then tells the content controller to finish the refresh.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.widget.SwipeRefreshLayout;

class ContentSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContentFragmentInterfaceController controller;
    final SwipeRefreshLayout.OnRefreshListener refreshListener;

    ContentSwipeRefreshListener(ContentFragmentInterfaceController contentFragmentInterfaceController, SwipeRefreshLayout.OnRefreshListener externalListener) {
        this.controller = contentFragmentInterfaceController;
        this.refreshListener = externalListener;
    }

    @Override
    public void onRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
        // Runs on every pull, with or without an external listener, and only after that listener
        // has returned.
        this.controller.finishRefresh();
    }
}
