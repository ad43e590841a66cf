/*
 * Text watcher that refilters the sub-filters as the user types and refreshes the search icon
 * after every edit.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final BaseFilterFragment fragment;

    SearchTextWatcher(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > 0 means characters were inserted, so deletions don't refilter; backspacing "dra"
        // to "dr" leaves the list as filtered for "dra".
        if (count > 0) {
            fragment.filterSubFilters(s.toString());
        }
    }

    @Override public void afterTextChanged(Editable s) {
        // Runs after every edit, including deletions and programmatic setText calls.
        fragment.updateSearchIcon(false);
    }
}
