/*
 * Click handler that starts a new thread for each click, and that thread runs
 * CategoryRefreshRunnable, which calls toggleFavorite on this listener's activity.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    RefreshClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the work off the UI thread
        Thread thread = new Thread(new CategoryRefreshRunnable(this));
        thread.start();
    }
}
