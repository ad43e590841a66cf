/*
 * When run, shows or hides the activity's loading layout, and hiding uses GONE, so the hidden
 * layout also gives up its space.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class SetLoadingVisibilityRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    final boolean visible;

    SetLoadingVisibilityRunnable(LiveOverviewBaseActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override public void run() {
        activity.mLoadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
