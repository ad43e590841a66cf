package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs the subfilter search when the keyboard's search action fires, or when a hardware Enter key
 * goes down. The field's text is the query. Other actions are left unhandled, returning false, so
 * default handling proceeds.
 */
class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
	final CategoryFilterFragment owner;

	SearchEditorActionListener2(final CategoryFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			owner.filterSubFilters(textView.getText().toString());
			return true;
		}
		return false;
	}
}
