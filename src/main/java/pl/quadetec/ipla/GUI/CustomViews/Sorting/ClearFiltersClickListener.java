/*
 * Click handler that unchecks every row in the fragment's sub-filter list and pushes the change
 * through refreshData, which turns the rows into deselectFilter calls. Each click disables the
 * deselect-all text.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

import java.util.List;

class ClearFiltersClickListener implements View.OnClickListener {

    final TabletFilterFragment fragment;

    ClearFiltersClickListener(TabletFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.deselectAllText.setEnabled(false);
        if (v == fragment.deselectAllLayout) {
            // Only a click on the deselect-all layout empties every group in the map; other views
            // only uncheck the rows currently shown.
            fragment.selectedFilters.clear();
        }
        SubFilterListAdapter adapter = (SubFilterListAdapter) fragment.selectedListView.getAdapter();
        final List<SubFilterListItem> items = adapter.getItems();
        for (SubFilterListItem item : items) {
            item.setSelected(false);
        }
        fragment.refreshData();
        // refreshData has already read the unchecked flags; this only redraws the rows.
        adapter.notifyDataSetChanged();
    }
}
