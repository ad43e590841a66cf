/*
 * Click handler that asks the activity's grid fragment to show its collections dialog;
 * gridFragment must already be set when a click arrives.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    FirstActionClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gridFragment.showCollectionsDialog();
    }
}
