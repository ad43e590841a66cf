/*
 * Click handler that asks the activity's grid fragment to retry, and does nothing if the fragment
 * has not been set yet.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class SafeActionClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    SafeActionClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.gridFragment != null) {
            activity.gridFragment.retry();
        }
    }
}
