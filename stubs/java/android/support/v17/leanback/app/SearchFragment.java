// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.SearchEditText;
import android.support.v17.leanback.widget.SearchOrbView;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A search screen: query field, speech orb, completions and result rows from a SearchResultProvider. */
public class SearchFragment extends Fragment {

    public interface SearchResultProvider {
        ObjectAdapter getResultsAdapter();

        boolean onQueryTextChange(String newQuery);

        boolean onQueryTextSubmit(String query);
    }

    private SearchResultProvider provider;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;
    private SpeechRecognitionCallback speechRecognitionCallback;
    private String pendingQuery;
    private boolean pendingSubmit;
    private CharSequence title;
    private final List<String> completions = new ArrayList<>();
    private SearchEditText editText;
    private LinearLayout completionsLayout;
    private RowsView rowsView;

    public void setSearchResultProvider(SearchResultProvider searchResultProvider) {
        provider = searchResultProvider;
        if (rowsView != null)
            rowsView.setAdapter(provider == null ? null : provider.getResultsAdapter());
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
        if (rowsView != null)
            rowsView.setOnItemViewClickedListener(listener);
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
        if (rowsView != null)
            rowsView.setOnItemViewSelectedListener(listener);
    }

    public void setSpeechRecognitionCallback(SpeechRecognitionCallback callback) {
        speechRecognitionCallback = callback;
    }

    /**
     * The title is only stored for getTitle; this stub shows it nowhere, unlike the library, which
     * shows it in the search bar.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? null : title.toString();
    }

    public void setSearchQuery(String query, boolean submit) {
        if (query == null)
            return;
        pendingQuery = query;
        pendingSubmit = submit;
        applyQuery();
    }

    public void setSearchQuery(Intent intent, boolean submit) {
        ArrayList<String> matches = intent == null ? null
                : intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches != null && matches.size() > 0)
            setSearchQuery(matches.get(0), submit);
    }

    /**
     * This stub shows completions as a row of focusable text views under the query field; the
     * library instead hands them to the input method as completion entries.
     */
    public void displayCompletions(List<String> completions) {
        this.completions.clear();
        if (completions != null)
            this.completions.addAll(completions);
        bindCompletions();
    }

    public Intent getRecognizerIntent() {
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        return recognizerIntent;
    }

    /**
     * Without a callback nothing happens in this stub, whereas the library then starts its own
     * speech recognizer.
     */
    public void startRecognition() {
        if (speechRecognitionCallback != null)
            speechRecognitionCallback.recognizeSpeech();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        SearchOrbView orb = new SearchOrbView(inflater.getContext());
        orb.setOnOrbClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecognition();
            }
        });
        bar.addView(orb);
        editText = new SearchEditText(inflater.getContext());
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The library's id of its search field (merged into the app's resources).
        editText.setId(inflater.getContext().getResources().getIdentifier("lb_search_text_editor", "id",
                inflater.getContext().getPackageName()));
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        completionsLayout = new LinearLayout(inflater.getContext());
        completionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(completionsLayout);
        rowsView = new RowsView(inflater.getContext());
        rowsView.setOnItemViewClickedListener(clickedListener);
        rowsView.setOnItemViewSelectedListener(selectedListener);
        rowsView.setAdapter(provider == null ? null : provider.getResultsAdapter());
        root.addView(rowsView.scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (provider != null)
                    provider.onQueryTextChange(s.toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit(v.getText().toString());
                return true;
            }
        });
        bindCompletions();
        applyQuery();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (rowsView != null)
            rowsView.setAdapter(null);
        rowsView = null;
        editText = null;
        completionsLayout = null;
        super.onDestroyView();
    }

    private void submit(String query) {
        if (provider != null && query != null && query.length() > 0)
            provider.onQueryTextSubmit(query);
    }

    private void applyQuery() {
        if (pendingQuery == null || editText == null)
            return;
        String query = pendingQuery;
        boolean submit = pendingSubmit;
        pendingQuery = null;
        editText.setText(query);
        editText.setSelection(query.length());
        if (submit)
            submit(query);
    }

    private void bindCompletions() {
        if (completionsLayout == null)
            return;
        completionsLayout.removeAllViews();
        for (final String completion : completions) {
            TextView view = new TextView(completionsLayout.getContext());
            view.setText(completion);
            view.setPadding(16, 8, 16, 8);
            view.setFocusable(true);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picked completion ends with a carriage return, which tells the provider it was picked.
                    setSearchQuery(completion + "\r", true);
                }
            });
            completionsLayout.addView(view);
        }
    }
}
