/*
 * Click handler that collapses the activity's description by passing false to
 * setDescriptionExpanded whenever its view is clicked.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class DisableClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    DisableClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDescriptionExpanded(false);
    }
}
