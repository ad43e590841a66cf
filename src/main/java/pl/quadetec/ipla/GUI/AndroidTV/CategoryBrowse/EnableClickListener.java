/*
 * Click handler that expands the activity's description, the counterpart of the collapsing
 * listener, by passing true to setDescriptionExpanded.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class EnableClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    EnableClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDescriptionExpanded(true);
    }
}
