/*
 * Handles the cancel or back control: on a single-list screen, or in any mode other than 1 or 2,
 * it acts as a back press. Otherwise it only clears the search text and resets the search, leaving
 * the screen open.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class ClearOrBackClickListener implements View.OnClickListener {
	final CategoryFilterFragment owner;

	ClearOrBackClickListener(final CategoryFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.singleFilterList || (owner.mode != 1 && owner.mode != 2)) {
			FragmentActivity activity = owner.getActivity();
			activity.onBackPressed();
		} else {
			owner.searchEditText.setText(null);
			owner.resetSearch();
		}
	}
}
