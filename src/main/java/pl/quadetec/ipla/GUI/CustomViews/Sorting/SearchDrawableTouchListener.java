/*
 * Makes the right-hand icon of the search field act as a button. A press shows the chosen icon,
 * and a release clears the text, requeries by the current group name and restores the clear icon.
 * Touches left of the icon fall through to normal editing.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class SearchDrawableTouchListener implements View.OnTouchListener {
	final CategoryFilterFragment owner;

	SearchDrawableTouchListener(final CategoryFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touches on the right compound drawable clear the search text
		TextView textView = (TextView) view;
		int drawableLeftBoundsWidth = textView.getCompoundDrawables()[2].getBounds().width();
		int drawablePadding = textView.getCompoundDrawablePadding();
		// For example, a right edge of 500 with a 40-wide drawable, 8 padding and 12 right padding
		// puts the edge at 440.
		int edgeOfDrawable = textView.getRight() - drawableLeftBoundsWidth - drawablePadding - view.getPaddingRight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (event.getX() >= edgeOfDrawable) {
				owner.updateSearchIcon(true);
				// The down event is consumed so the matching up event comes back to this listener.
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() >= edgeOfDrawable) {
				textView.setText("");
				// Requeries with the current group name instead of an empty string once the text
				// is cleared.
				owner.onQueryChanged(((SubFilterListAdapter) owner.selectedListView.getAdapter()).getGroupName());
				owner.updateSearchIcon(false);
				ScreenUtils.postViewUpdate(view);
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			((EditText) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, owner.searchIconRes, 0);
		}
		owner.searchEditText.invalidate();
		return false;
	}
}
