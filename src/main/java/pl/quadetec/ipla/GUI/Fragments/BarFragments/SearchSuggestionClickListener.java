/*
 * Opens a tapped suggestion. The item at the clicked position is looked up in the fragment's
 * adapter. If both the item and the search field exist, its text fills the field, focus is
 * released and SearchUtils opens it.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;
import android.widget.AdapterView;

import pl.quadetec.ipla.Common.DebugLog;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchBarFragment fragment;

    SearchSuggestionClickListener(SearchBarFragment searchBarFragment) {
        this.fragment = searchBarFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DebugLog.verbose("SearchBarFragment", "onSuggestionItemClickListener");
        SearchSuggestionItem suggestionItem = this.fragment.suggestionsAdapter.getItem(position);
        if (suggestionItem != null && this.fragment.searchEditText != null) {
            this.fragment.setSearchText(suggestionItem.getText());
            this.fragment.releaseFocus();
            SearchUtils.SuggestionClickHandler.openSuggestion(suggestionItem, this.fragment.searchEditText);
        }
    }
}
