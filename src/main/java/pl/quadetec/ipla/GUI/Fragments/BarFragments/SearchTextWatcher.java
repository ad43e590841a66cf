/*
 * Keeps suggestions and the field's right icon in step with the search text. Before each change,
 * recent searches are reloaded. After it, an empty field gets the microphone icon and recent
 * suggestions, and non-empty text gets the clear icon and filtered suggestions.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.text.Editable;
import android.text.TextWatcher;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.R;

class SearchTextWatcher implements TextWatcher {
    final SearchBarFragment fragment;

    SearchTextWatcher(SearchBarFragment searchBarFragment) {
        this.fragment = searchBarFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.fragment.loadRecentSearchSuggestions();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        DebugLog.verbose("SearchBarFragment/TextWatcher", "onTextChanged");
        if (this.fragment.searchEditText != null) {
            // SearchTouchListener treats the right icon chosen here as the voice or clear button.
            if (this.fragment.searchEditText.getText() == null || this.fragment.searchEditText.getText().length() < 1) {
                this.fragment.showRecentSuggestionsIfEmpty();
                this.fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.speech_mic, 0);
                return;
            }
            this.fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.szukaj_kasuj, 0);
            this.fragment.filterAndLoadSearchSuggestions();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
