/*
 * Runs the search bar, which is made of an edit text, a suggestion list backed by
 * SearchSuggestionsAdapter, an overlay view shown while the field has focus, and optional voice
 * input. filterAndLoadSearchSuggestions re-filters the local items. For phrases of three or more
 * characters it also starts a SearchSuggestionsAsyncTask, whose results come back through
 * onSuggestionsLoaded and are filtered again. handleFocusChanged sets hasFocus and toggles the
 * overlay, the list and the keyboard together. The views exist only after onCreateView, so a focus
 * request made earlier is remembered and replayed there, and releaseFocus runs on pause and on
 * both teardown callbacks.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.recentsearch.RecentSearchManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.SearchSuggestionsAsyncTask;
import pl.quadetec.ipla.Media.MediaSuggestion;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

@SuppressLint("LongLogTag")
public class SearchBarFragment extends Fragment implements SearchSuggestionsAsyncTask.Callback {

    private final String logTag = "SearchBarFragment";

    /**
     * Request code of the speech recognition activity
     */
    private final int speechRequestCode = 100;

    /**
     * Created in bindViews. filterAndLoadSearchSuggestions and loadRecentSearchSuggestions return
     * early while it is still null.
     */
    SearchSuggestionsAdapter suggestionsAdapter;

    /**
     * Receiver of the search suggestions loaded by the search task
     */
    private SearchSuggestionsAsyncTask.Callback callback;

    /**
     * Search task responsible for showing user list of suggestions based on input in search bar
     */
    private SearchSuggestionsAsyncTask searchTask;

    // region Listeners
    private AdapterView.OnItemClickListener itemClickListener = new SearchSuggestionClickListener(this);
    /**
     * These listener objects are built when the fragment is constructed, each holding a reference
     * to this fragment, and are attached later in setListeners.
     */
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private View.OnTouchListener touchListener = new SearchTouchListener(this);
    // endregion

    // region UI related
    // View shown only while the search editText has focus
    private View clearFocusView;

    int clearIconRes;
    int clearSelectedIconRes;

    // Search back button
    private FrameLayout backButtonFrame;

    /**
     * Set by handleFocusChanged. onSuggestionsLoaded reveals the list only while this is true, so
     * server results that arrive after focus is lost stay hidden.
     */
    boolean hasFocus = false;

    /**
     * Set when focus is requested before the view is created.
     * The pending focus request is handled in onCreateView.
     */
    private boolean pendingFocusRequest = false;
    ListView suggestionList;
    EditText searchEditText;
    // endregion

    /**
     * Filters the suggestions with the typed text and loads server suggestions
     * for phrases of at least 3 characters
     */
    final void filterAndLoadSearchSuggestions() {
        DebugLog.verbose(logTag, "filterAndLoadSearchSuggestions");
        try {
            // Before bindViews has run there is nothing to filter, so the call does nothing.
            if (suggestionsAdapter == null) {
                return;
            }

            String searchedPhraseFinal = "";
            if (searchEditText != null) {
                searchedPhraseFinal = searchEditText.getText().toString();
            }

            // Local filtering runs on every call, even for one or two characters, so recent
            // matches update at once.
            suggestionsAdapter.getFilter().filter(searchedPhraseFinal);

            // A running request for an older phrase is cancelled before a new one starts. A fresh
            // task is created each time because an AsyncTask instance can be executed only once.
            if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.cancel(true);
            }

            // Example: "ab" is only filtered locally, while "abc" is also sent to a server task,
            // whose results reach onSuggestionsLoaded through callback.
            if (searchedPhraseFinal.length() >= 3) {
                searchTask = new SearchSuggestionsAsyncTask(callback);
                searchTask.setSearchPhrase(searchedPhraseFinal);
                searchTask.execute();
            }
        } catch (Exception e) {
            DebugLog.debug(logTag, "filterAndLoadSearchSuggestions - error");
            e.printStackTrace();
        }
    }

    /**
     * Loads recent searches into suggestionsAdapter
     */
    final void loadRecentSearchSuggestions() {
        DebugLog.verbose(logTag, "loadRecentSearchSuggestions");
        if (suggestionsAdapter == null) {
            return;
        }
        // addItem dedupes by text, so reloading the same recent searches moves them to the end of
        // the list rather than adding copies.
        suggestionsAdapter.addRecentSuggestions(RecentSearchManager.getSearches());
    }

    /**
     * Attempts to start speech recognition activity
     */
    final void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Turns the locale's underscore form into a hyphenated tag, so pl_PL becomes pl-PL.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString().replace('_', '-'));
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.say_something));

        try {
            // If no speech recognizer is installed the activity cannot start, and the exception is
            // ignored, so the call has no visible effect.
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            // No speech recognition activity available
        }
    }

    /**
     * Attaches listeners to the views
     */
    private void setListeners() {
        // The back button frame may be missing from the layout. The other views are used without a
        // null check, so setListeners must run after bindViews.
        if (backButtonFrame != null) {
            backButtonFrame.setOnClickListener(new SearchBackClickListener(this));
        }

        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.setOnTouchListener(touchListener);
        searchEditText.addTextChangedListener(textWatcher);
        suggestionList.setOnItemClickListener(itemClickListener);
        clearFocusView.setOnTouchListener(new SearchFocusTouchListener(this));
    }

    /**
     * Shows recent searches when the search editText is empty
     */
    final void showRecentSuggestionsIfEmpty() {
        if (searchEditText != null && searchEditText.getText().length() == 0) {
            loadRecentSearchSuggestions();

            // empty filter shows the recent searches
            suggestionsAdapter.getFilter().filter("");

            // The list is shown directly here, unlike in onSuggestionsLoaded, which also requires
            // focus.
            suggestionList.setVisibility(View.VISIBLE);
        }
    }

    public void releaseFocus() {
        if (searchEditText != null) {
            // handleFocusChanged is called explicitly because setListeners attaches no
            // focus-change listener that would update the overlay, list and keyboard.
            searchEditText.clearFocus();
            handleFocusChanged(false);
        }
    }

    public void clearText() {
        try {
            if (searchEditText != null) {
                // Emptying the text and refocusing the field brings back the recent-search list,
                // as happens on first focus.
                searchEditText.setText("");
                searchEditText.requestFocus();
                showRecentSuggestionsIfEmpty();
            }
        } catch (Exception e) {
            DebugLog.debug(logTag, "clearText - error");
            e.printStackTrace();
        }
    }

    public boolean isSuggestionListVisible() {
        // False while the view has not been created.
        return suggestionList != null && suggestionList.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for this fragment's speech request code, a successful result and non-null
        // data.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first recognition result becomes the phrase and is submitted at once, which
            // navigates to the search screen.
            searchEditText.setText(result.get(0));
            SearchUtils.submitSearch(searchEditText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.verbose(logTag, "onCreateView");

        // callback must be set before bindViews creates the adapter, because
        // filterAndLoadSearchSuggestions hands callback to each new task.
        callback = this;

        View view = inflater.inflate(R.layout.fragment_search_bar, container, false);

        observeLayout(view);

        // bindViews must come before setListeners, which dereferences the bound views.
        bindViews(view);
        setListeners();

        // Replays a focus request made while searchEditText was still null, then shows the recent
        // searches for the empty field.
        if (pendingFocusRequest) {
            pendingFocusRequest = false;
            requestSearchFocus();
            showRecentSuggestionsIfEmpty();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        DebugLog.verbose(logTag, "onDestroy");
        // Focus is released on pause, on view destruction and on destruction, and each release
        // hides the overlay and the list.
        releaseFocus();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.verbose(logTag, "onDestroyView");
        releaseFocus();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        DebugLog.verbose(logTag, "onPause");
        releaseFocus();
        super.onPause();
    }

    public void requestSearchFocus() {
        // Before onCreateView the request is only recorded; onCreateView later focuses the field.
        if (searchEditText == null) {
            pendingFocusRequest = true;
        } else {
            searchEditText.requestFocus();
            handleFocusChanged(true);
        }
    }

    // region Binding
    private void bindViews(View parent) {
        // Sets the main activity window to pan rather than resize when the soft keyboard appears.
        MainActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        clearFocusView = parent.findViewById(R.id.search_bar_clear_focus_view);
        // getView inflates its own item layout, so the layout and text view id given here are only
        // passed on to the ArrayAdapter constructor.
        suggestionsAdapter = new SearchSuggestionsAdapter(getContext(), R.layout.fragment_search_bar, R.id.search_bar_editText);

        // Setup suggestions list adapter and visibility
        suggestionList = (ListView) parent.findViewById(R.id.search_bar_suggestion_item_list);
        // The list starts hidden. It is shown when the field is focused while empty, or when
        // server suggestions arrive while the bar has focus.
        suggestionList.setVisibility(View.GONE);
        suggestionList.setAdapter(suggestionsAdapter);

        // Bind searchEditText element
        searchEditText = (EditText) parent.findViewById(R.id.search_bar_editText);

        // Clear icon resources
        clearIconRes = R.drawable.szukaj_kasuj;
        clearSelectedIconRes = R.drawable.szukaj_kasuj_wybrane;

        // Bind search back button
        backButtonFrame = (FrameLayout) parent.findViewById(R.id.search_bar_back_button_frame);
    }

    private void observeLayout(View parent) {
        if (parent != null) {
            if (parent.getViewTreeObserver() != null) {
                // Registers a global layout listener, given this fragment and the root view, which
                // is called on each layout pass of the view tree.
                parent.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardAwareLayoutListener(this, parent));
            }
        }
    }

    /**
     * Callback with suggested search phrases
     *
     * @param suggestionsFromServer suggestions callback from server
     */
    @Override
    public void onSuggestionsLoaded(List<MediaSuggestion> suggestionsFromServer) {
        DebugLog.verbose(logTag, "onSuggestionsCallback");

        if (suggestionsFromServer != null && suggestionsAdapter != null) {
            if (suggestionList != null && !isSuggestionListVisible() && hasFocus) {
                suggestionList.setVisibility(View.VISIBLE);
            }

            // Server items only join allSuggestions. getCount reads the filtered list, so the
            // current phrase is filtered again to show them.
            suggestionsAdapter.addMediaSuggestions(suggestionsFromServer);
            if (searchEditText != null) {
                suggestionsAdapter.getFilter().filter(searchEditText.getText().toString());
            }
        }
    }

    /**
     * Sets search phrase if search editText is not null
     *
     * @param searchPhrase search phrase for editText
     */
    public void setSearchText(String searchPhrase) {
        try {
            if (searchEditText != null) {
                // The text is replaced and the cursor is moved past its last character. Runtime
                // errors are swallowed.
                searchEditText.setText(searchPhrase);
                SearchUtils.moveCursorToEnd(searchEditText);
            }
        } catch (RuntimeException e) {
            // ignored
        }
    }

    /**
     * Handles focus change, updates focusView and suggestion list visibility and the keyboard
     *
     * @param hasFocus value to indicate if search bar gained or lost focus
     */
    void handleFocusChanged(boolean hasFocus) {
        DebugLog.verbose(logTag, "handleFocusChanged: " + hasFocus);
        try {
            if (hasFocus) {
                // Gaining focus shows the overlay view and the keyboard but leaves the list as it
                // is. Callers show the recent searches separately.
                this.hasFocus = true;
                clearFocusView.setVisibility(View.VISIBLE);
                ScreenUtils.showKeyboard(searchEditText);
            } else {
                // Losing focus hides both the overlay and the suggestion list.
                this.hasFocus = false;
                clearFocusView.setVisibility(View.GONE);
                suggestionList.setVisibility(View.GONE);

                ScreenUtils.postViewUpdate(searchEditText);
            }
        } catch (Exception e) {
            // Any exception, for example from views that are not yet bound, is logged and
            // swallowed.
            DebugLog.debug(logTag, "handleFocusChanged - error");
            e.printStackTrace();
        }
    }
}
