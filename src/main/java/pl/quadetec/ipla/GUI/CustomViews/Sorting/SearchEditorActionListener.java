/*
 * Editor action listener that runs fragment.filterSubFilters on the current text when the
 * keyboard's search action fires, or when a hardware Enter key-down arrives with action id 0. Both
 * cases are consumed; other actions get default handling.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final TabletFilterFragment fragment;

    SearchEditorActionListener(TabletFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search-action test short-circuits first; for action id 0 the event must be non-null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (actionId == 0 && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            fragment.filterSubFilters(v.getText().toString());
            return true;
        }
        return false;
    }
}
