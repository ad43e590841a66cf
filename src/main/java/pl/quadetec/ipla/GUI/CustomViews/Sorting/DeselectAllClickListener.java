/*
 * Clears selections, and what gets cleared depends on the owner's mode. Mode 0 empties the whole
 * selection map and rebuilds the groups. Modes 1 and 2 only untick the visible subfilter rows,
 * which reach the selection map when apply is pressed.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

import java.util.List;

class DeselectAllClickListener implements View.OnClickListener {
	final CategoryFilterFragment owner;

	DeselectAllClickListener(final CategoryFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.mode == 0) {
			owner.selectedFilters.clear();
			if (owner.filterLists != null) {
				owner.setFilterGroups(owner.filterLists);
			}
		} else if (owner.mode == 1 || owner.mode == 2) {
			// Only the text control is disabled; the layout control sharing this listener stays
			// enabled.
			if (v == owner.deselectAllText) {
				owner.deselectAllText.setEnabled(false);
			}
			final SubFilterListAdapter adapter = (SubFilterListAdapter) owner.selectedListView.getAdapter();
			List<SubFilterListItem> items = adapter.getItems();
			for (SubFilterListItem item : items) {
				item.setSelected(false);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
