/*
 * Switches the filter activity to the SORT view. A click while already in SORT returns early;
 * otherwise it sets the type, updates the upper panel and refreshes the collection.
 */
package pl.quadetec.ipla.GUI;

import android.view.View;

class SortTypeClickListener implements View.OnClickListener {
    final FilterActivity activity;

    SortTypeClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.viewType == FilterActivity.VIEW_TYPE.SORT)
            return;
        activity.viewType = FilterActivity.VIEW_TYPE.SORT;
        activity.updateUpperPanel();
        activity.refreshCollection();
    }
}
