/*
 * Switches the filter activity to the SUB_CATEGORY view. A click while already in that view
 * returns early; otherwise it sets the type, updates the upper panel and refreshes the
 * subcategories.
 */
package pl.quadetec.ipla.GUI;

import android.view.View;

class SubCategoryClickListener implements View.OnClickListener {
    final FilterActivity activity;

    SubCategoryClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.viewType == FilterActivity.VIEW_TYPE.SUB_CATEGORY)
            return;
        activity.viewType = FilterActivity.VIEW_TYPE.SUB_CATEGORY;
        activity.updateUpperPanel();
        activity.refreshSubCategory();
    }
}
