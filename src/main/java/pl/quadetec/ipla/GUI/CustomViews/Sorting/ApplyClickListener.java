/*
 * Turns a press of the apply control on the category filter screen into committed selections,
 * picking one of three paths by the owner's state. When the owner shows a single filter list,
 * every row of the subfilter list is written into the owner's selections, and the activity returns
 * them as an OK result and finishes. In modes 1 and 2 the search is cleared, the rows are
 * committed the same way, and the groups are refreshed while the screen stays open. In mode 0 the
 * existing selections are returned unchanged and the activity finishes.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

class ApplyClickListener implements View.OnClickListener {
	final CategoryFilterFragment owner;

	ApplyClickListener(final CategoryFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Checked before mode, so a single-list screen always returns a result, whatever mode
		// holds.
		if (owner.singleFilterList) {
			List<SubFilterListItem> selectedFilterItems = ((SubFilterListAdapter) owner.selectedListView.getAdapter()).getItems();
			// Each row is applied, so unticked rows are actively removed as well as ticked ones
			// added.
			for (SubFilterListItem item : selectedFilterItems) {
				if (item.isSelected()) {
					owner.selectFilter(item.getName(), item.getFilter());
				} else {
					owner.deselectFilter(item.getName(), item.getFilter());
				}
			}
			Intent resultData = new Intent();
			Bundle filterBundle = new Bundle();
			// The map is flattened into a list under the "filtersList" key, the key FilterUtils2
			// also uses when building bundles.
			FilterUtils2.putFilterList(filterBundle, owner.selectedFilters);
			resultData.putExtras(filterBundle);
			owner.getActivity().setResult(Activity.RESULT_OK, resultData);
			owner.getActivity().finish();
		} else if (owner.mode == 1 || owner.mode == 2) {
			// The search is cleared before the rows are read back from the adapter and committed.
			owner.searchEditText.setText(null);
			owner.resetSearch();
			List<SubFilterListItem> selectedFilterItems = ((SubFilterListAdapter) owner.selectedListView.getAdapter()).getItems();
			for (SubFilterListItem item : selectedFilterItems) {
				if (item.isSelected()) {
					owner.selectFilter(item.getName(), item.getFilter());
				} else {
					owner.deselectFilter(item.getName(), item.getFilter());

				}
			}
			owner.refreshGroups();

		} else if (owner.mode == 0) {
			Intent resultData = new Intent();
			Bundle filterBundle = new Bundle();
			FilterUtils2.putFilterList(filterBundle, owner.selectedFilters);
			resultData.putExtras(filterBundle);
			owner.getActivity().setResult(Activity.RESULT_OK, resultData);
			owner.getActivity().finish();
		}
	}
}
