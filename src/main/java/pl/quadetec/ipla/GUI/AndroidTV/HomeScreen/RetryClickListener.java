/*
 * Click handler for the retry button wired in bindViews. It asks the activity's current rows
 * fragment to retry, and does nothing when none is set.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TvHomeScreenActivity activity;

    RetryClickListener(TvHomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.rowsFragment != null && activity.rowsFragment instanceof HomeRowsFragment) {
            activity.rowsFragment.retry();
        }
    }
}
