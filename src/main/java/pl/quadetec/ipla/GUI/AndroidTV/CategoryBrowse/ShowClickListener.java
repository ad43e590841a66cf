/*
 * Click handler that calls launchFirstVod on the activity each time its attached view is clicked.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    ShowClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchFirstVod();
    }
}
