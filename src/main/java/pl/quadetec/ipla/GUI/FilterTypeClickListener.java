/*
 * Switches the filter activity to the FILTER view. A click while already in FILTER returns early;
 * otherwise it sets the type, updates the upper panel and refreshes the filter.
 */
package pl.quadetec.ipla.GUI;

import android.view.View;

class FilterTypeClickListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterTypeClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.viewType == FilterActivity.VIEW_TYPE.FILTER)
            return;
        activity.viewType = FilterActivity.VIEW_TYPE.FILTER;
        activity.updateUpperPanel();
        activity.refreshFilter();
    }
}
