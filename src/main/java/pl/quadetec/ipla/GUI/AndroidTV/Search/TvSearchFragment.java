/*
 * Drives a leanback search screen: text changes schedule a delayed paged search and fetch
 * suggestions, while a submit searches at once and may open a suggested item. SearchResultLoader
 * reports back through onSearchStarted, onSearchResults and onFail. These fill resultsAdapter with
 * one row per filter and switch the host TvSearchActivity between loading and retry.
 * searchInProgress is true between start and finish and blocks new searches. Helper runnables and
 * listeners in this package use the package-private handler, counter and background fields and
 * call runSearch, getRecentSearchTerms and displayCompletions. The host must be a
 * TvSearchActivity, because onCreate and the loader callbacks cast to it.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

import android.support.v4.util.Pair;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.SearchFragment;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.CategoryBrowseLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardClickHelper;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils;
import pl.quadetec.ipla.GUI.recentsearch.RecentSearchEntry;
import pl.quadetec.ipla.GUI.recentsearch.RecentSearchManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders.LoadCompleteListener;
import pl.quadetec.ipla.General.loaders.SearchListener;
import pl.quadetec.ipla.General.loaders.SearchResultLoader;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GetMedia.Services.Transitional.SearchSuggestionsAsyncTask;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaSuggestion;
import pl.quadetec.ipla.R;

public class TvSearchFragment extends SearchFragment
        implements SearchFragment.SearchResultProvider, LoadCompleteListener, OnItemViewSelectedListener, SearchListener, SearchSuggestionsAsyncTask.Callback {

    static final String LOG_TAG = TvSearchFragment.class.getSimpleName();
    private static final boolean ENABLED = true;

    private Activity activity;

    /**
     * 0x10 is 16, the code SpeechRecognitionListener passes to startActivityForResult.
     */
    private static final int REQUEST_SPEECH = 0x00000010;
    /**
     * Each text change cancels the pending search and restarts this 5000 ms wait, so a search runs
     * only after 5 s without changes; a submit uses 0 instead.
     */
    private static final long SEARCH_DELAY_MS = 5000;
    private static final int PAGE_SIZE = 30;
    /**
     * onQueryTextChange needs a length strictly greater than this: "abc" schedules nothing, while
     * "abcd" does.
     */
    private static final int MIN_QUERY_LENGTH = 3;

    android.support.v17.leanback.app.BackgroundManager backgroundManager;
    Drawable defaultBackground;
    private String query;
    /**
     * runSearch sets it to 0, so every search here asks for the first page of 30.
     */
    private int offset;
    /**
     * Set in onSearchStarted and cleared in onSearchResults or onFail. While it is true, neither
     * typing nor submitting schedules a search.
     */
    private boolean searchInProgress = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; it only carries
     * delayedSearch.
     */
    private final Handler delayHandler = new Handler();
    /**
     * Package-private so KeyboardPollRunnable can repost itself on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the last non-empty suggestion list; openSuggestion matches a submitted text against
     * it.
     */
    private List<MediaSuggestion> suggestions = new ArrayList<>();
    private SearchSuggestionsAsyncTask suggestionsTask;
    /**
     * Created in onCreate and never replaced, so every search clears and refills this same
     * adapter.
     */
    private ArrayObjectAdapter resultsAdapter;

    /**
     * Poll attempts since the last success; KeyboardPollRunnable reads, increments and resets it.
     */
    int keyboardWaitCount = 0;

    /**
     * A single instance, so that removeCallbacks in scheduleSearch can cancel the one pending
     * search.
     */
    private final Runnable delayedSearch = new DelayedLoadRunnable(this);

    // Ask for recent search terms, after the keyboard is shown
    private Runnable keyboardPoll = new KeyboardPollRunnable(this);

    /**
     * Collapses repeated queries and keeps first-seen order: entries "a", "b", "a" give ["a",
     * "b"]. A null store gives an empty list.
     */
    final List<String> getRecentSearchTerms() {
        List<String> convertedList = new ArrayList<>();

        if (RecentSearchManager.getSearches() == null) {
            return convertedList;
        }

        for (RecentSearchEntry entry : RecentSearchManager.getSearches()) {
            if (!convertedList.contains(entry.getQuery())) {
                convertedList.add(entry.getQuery());
            }
        }

        return convertedList;

    }

    /**
     * Uses the query last stored by onQueryTextChange or scheduleSearch. It is also the retry path
     * through onLoadComplete.
     */
    final void runSearch() {
        offset = 0;
        // Start a new search from the first page
        new SearchResultLoader(this, query, PAGE_SIZE, offset).execute();
    }

    /**
     * Attaches the manager to the activity window only once. On any failure the stack trace is
     * printed, and backgroundManager may stay null; loadBackground and ThumbnailLoadListener check
     * for that.
     */
    private void setupBackground() {
        try {
            backgroundManager = android.support.v17.leanback.app.BackgroundManager.getInstance(getActivity());
            if (!backgroundManager.isAttached()) {
                backgroundManager.attach(getActivity().getWindow());
            }
            defaultBackground = getResources().getDrawable(R.drawable.default_background);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ENABLED) DebugLog.verbose(LOG_TAG, "onActivityResult requestCode=" + requestCode +
                " resultCode=" + resultCode +
                " data=" + data);
        // A recognizer result can arrive after the fragment has been removed, and then it is
        // dropped.
        if (!isAdded())
            return;
        if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK) {
            // The true flag submits the recognized text rather than only filling the search box.
            setSearchQuery(data, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get initial query
        String query = "";
        // Starts with an empty query and without submitting.
        setSearchQuery(query, false);

        // Keeps the host for the loading and retry calls. Registering this fragment as retry
        // listener lets RetryClickListener reach onLoadComplete and so runSearch.
        activity = getActivity();
        ((TvSearchActivity)activity).setRetryListener(this);

        // Created before listeners are registered, so getResultsAdapter() never returns null.
        resultsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        // Add search listener to show suggestions box
        setSearchResultProvider(this);

        // Setup listener to respond to clicks on results
        setOnItemViewClickedListener(MediaCardClickHelper.createClickListener(activity));
        // Selecting a card swaps the background, through onItemSelected.
        setOnItemViewSelectedListener(this);

        // Must run before the default background is loaded below; otherwise backgroundManager and
        // defaultBackground are still null.
        setupBackground();

        // Load a default empty background image
        loadBackground(null);

        // If we don't have sufficient permissions to record the user's voice,
        // use a callback that launches the speech recognizer activity instead.
        if (!hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            setSpeechRecognitionCallback(new SpeechRecognitionListener(this));
        }
    }

    @Override
    public void onFail() {
        ((TvSearchActivity)activity).showRetry();
        ((TvSearchActivity)activity).hideLoading();
        // Clearing the flag lets the next text change or submit start a new search.
        searchInProgress = false;
        // The failure is reported with error code -1 and the search view id 50, the same id
        // TvSearchActivity reports on entry.
        BackendErrorInfo info = new BackendErrorInfo(-1);
        info.message = "Load data failed";
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(50, null, null, null, null, null, null, null, null, info));
    }

    /**
     * Called when the text of the search query changes
     */
    @Override
    public boolean onQueryTextChange(String newQuery) {
        // A search is scheduled only when the text is not a picked suggestion, is longer than 3
        // characters and no search is running. For example, "Matrix\r" schedules no search, though
        // suggestions are still fetched for it.
        DebugLog.verbose(LOG_TAG, String.format("Search Query Text Change %s", newQuery));

        // a trailing \r marks a query that comes from a selected suggestion
        boolean doSearch = (newQuery == null ||
                newQuery.isEmpty() ||
                newQuery.charAt(newQuery.length() - 1) != '\r');

        // Cannot submit searches for too short queries
        boolean tooShort = newQuery != null && newQuery.length() > MIN_QUERY_LENGTH;

        // only one search at a time
        boolean canRun = (searchInProgress == false);

        // For example, typing "abcd" while idle stores it and schedules the search for 5 s later;
        // a fifth character cancels that and schedules again.
        if (doSearch && tooShort && canRun) {
            this.query = newQuery;
            scheduleSearch(newQuery, SEARCH_DELAY_MS);
        }

        try {
            // Only a RUNNING task is cancelled; one still pending keeps going and can still
            // deliver its suggestions.
            if (suggestionsTask != null &&
                    suggestionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                suggestionsTask.cancel(true);
            }
            // load suggestions for the new text, or show recent searches when it is empty
            if (newQuery != null && newQuery.length() > 0) {
                // An AsyncTask can execute only once, so each change creates a new task.
                suggestionsTask = new SearchSuggestionsAsyncTask(this);
                suggestionsTask.setSearchPhrase(newQuery);
                suggestionsTask.execute();

            } else {
                // An empty or null text shows the recent searches instead.
                displayCompletions(getRecentSearchTerms());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Called when a query or a suggestion is submitted
     */
    @Override
    public boolean onQueryTextSubmit(String newQuery) {
        DebugLog.verbose(LOG_TAG, String.format("Search Query Text Submit %s", newQuery));
        // A trailing '\r', added in onSuggestionsLoaded, means the user picked a suggestion rather
        // than typed the text.
        boolean openQuery = newQuery.charAt(newQuery.length() - 1) == '\r';
        // Analytics are sent for every submit, even when no search will run.
        AppEvents.getInstance().sendEvent(AppEventFactory.searchEvent(newQuery));

        // Gemius Prism
        try {
            GemiusPrismTracker.sendSearchHit(
                    "Interfejs/Wyszukiwanie",
                    IplaProcess.getInstance().getString(R.string.gemius_prism_search),
                    newQuery, 0L
            );
        } catch (Exception e) {
        }

        // The text is stored and searched as received, including any trailing '\r'. A delay of 0
        // replaces any search still waiting from typing.
        if (!searchInProgress) {
            RecentSearchManager.addSearch(newQuery);
            scheduleSearch(newQuery, 0L);
        }

        // A picked suggestion is opened even while a search is running.
        if (openQuery) {
            openSuggestion(newQuery);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the keyboard poll on each resume, so recent searches appear once the keyboard is
        // up.
        mainHandler.postDelayed(keyboardPoll, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling once the screen is no longer visible.
        mainHandler.removeCallbacks(keyboardPoll);
    }

    /**
     * Strips the '\r' marker and compares case-insensitively; when several suggestions match, the
     * last one wins. cpid 0 opens a media card as CHANNEL, 1 opens one as VOD and 7 browses a
     * category. Any other cpid, or no match, does nothing. The extras 5 and 50 repeat the
     * selection source and view id that TvSearchActivity reports.
     */
    private void openSuggestion(String query) {
        MediaSuggestion selectedSuggestion = null;
        query = query.replace("\r", "");
        if (suggestions != null && !suggestions.isEmpty()) {
            for (MediaSuggestion suggestion : suggestions) {
                if (suggestion.text.equalsIgnoreCase(query)) {
                    selectedSuggestion = suggestion;
                }
            }
            if (selectedSuggestion != null) {
                switch (selectedSuggestion.cpid) {
                    case 0: {
                        Intent intent = new Intent(getActivity(), MediaCardActivity.class);
                        intent.putExtra("keyMediaId", selectedSuggestion.mediaId);
                        intent.putExtra("keyMediaCpId", selectedSuggestion.cpid);
                        intent.putExtra("keyMediaType", MEDIA_TYPE.CHANNEL);
                        intent.putExtra("ss", 5);
                        intent.putExtra("appeventsSourceViewId", 50);
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(getActivity(), MediaCardActivity.class);
                        intent.putExtra("keyMediaId", selectedSuggestion.mediaId);
                        intent.putExtra("keyMediaCpId", selectedSuggestion.cpid);
                        intent.putExtra("keyMediaType", MEDIA_TYPE.VOD);
                        intent.putExtra("ss", 5);
                        intent.putExtra("appeventsSourceViewId", 50);
                        startActivity(intent);
                        break;
                    }
                    case 7: {
                        CategoryBrowseLauncher.start(getActivity(), selectedSuggestion.mediaId, selectedSuggestion.text, 5, -1, null, 50);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        DebugLog.verbose(LOG_TAG, "getResultsAdapter");
        return resultsAdapter;
    }

    /**
     * Implementation of the SearchListener
     */
    @Override
    public void onSearchStarted() {
        // Old rows are removed before loading starts, so results from two searches never mix.
        searchInProgress = true;
        resultsAdapter.clear();
        ((TvSearchActivity)activity).showLoading();
    }

    /**
     * End of SearchListener implementation
     */

    // Load an image as the screen's background.
    protected void loadBackground(String url) {
        // A non-null url is loaded asynchronously and applied by ThumbnailLoadListener; null
        // applies the default background, if the manager exists.
        if (url != null) {
            //A background image exists, hence load it with image loader
            ImageLoader.getInstance().loadImage(url, new ThumbnailLoadListener(this));
        } else {
            // Load a default image
            if (backgroundManager != null) backgroundManager.setDrawable(defaultBackground);
        }
    }

    public static boolean hasPermission(final Context context, final String permission) {
        PackageManager packageManager = context.getPackageManager();

        // Checks the app's own package, so it reports what the manifest and the user have granted
        // this app.
        return (packageManager.checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onSuggestionsLoaded(List<MediaSuggestion> results) {
        // An empty or null result leaves the earlier suggestions and completions in place.
        if (results != null && !results.isEmpty()) {
            List<String> stringList = new ArrayList<>();
            suggestions = results;
            // magic case, '\r' at the end of the search query marks a selected suggestion.
            // Needed so we can know when we need to open the suggested item
            for (MediaSuggestion suggestion : results) {
                // Each completion carries the '\r' marker: suggestion "Matrix" is shown as
                // "Matrix\r", so selecting it reaches onQueryTextSubmit with the marker.
                stringList.add(suggestion.text + '\r');
            }
            displayCompletions(stringList);
        }
    }

    @Override
    public void onSearchResults(@NonNull List<Pair<Filter, List<MediaDef>>> results) {
        // Results may arrive after the fragment has left its activity, and then they are ignored.
        // In that case searchInProgress also stays set.
        if (isDetached() || !isAdded()) {
            return;
        }

        // With no results at all, a single row is added whose header is the not-found message and
        // whose item list is empty.
        if (results.isEmpty()) {
            // if there were no results, display informational label
            ArrayObjectAdapter infoAdapter = new ArrayObjectAdapter(new CardPresenter(CardPresenter.CARD_TYPE_MEDIUM));
            String info = IplaProcess.getInstance().getString(R.string.search_bar_not_found_info);
            HeaderItem header = new HeaderItem(info);
            resultsAdapter.add(new ListRow(header, infoAdapter));
        } else {
            for (Pair<Filter, List<MediaDef>> listWithFilter : results) {
                // Each returned list is indexed for search.
                IplaProcess.getInstance().indexMediaForSearch(listWithFilter.second);

                List<MediaDef> media = listWithFilter.second;
                Filter filter = listWithFilter.first;

                // Film filters get a card presenter variant built with the isFilm flag.
                boolean isFilm = FilterUtils.isFilmFilter(filter);

                CardPresenter cardPresenter = new CardPresenter(CardPresenter.CARD_TYPE_MEDIUM, isFilm);
                cardPresenter.hidePrice();
                ArrayObjectAdapter rowMediaAdapter = new ArrayObjectAdapter(cardPresenter);

                // A filter with a null or empty list adds no row, so no empty header appears.
                if (media != null && media.size() > 0) {
                    for (MediaDef mediaItem : media) {
                        rowMediaAdapter.add(new MediaCardItem(mediaItem));
                    }
                    HeaderItem header = new HeaderItem(filter.getName());
                    ListRow rowEntry = new ListRow(header, rowMediaAdapter);
                    resultsAdapter.add(rowEntry);
                }
            }
        }
        ((TvSearchActivity)activity).hideLoading();
        // Clearing the flag here lets the next text change or submit schedule a new search.
        searchInProgress = false;
    }

    @Override
    public void onLoadComplete() {
        // Retry re-runs the last stored query from the first page.
        runSearch();
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder,
                  Object item,
                  RowPresenter.ViewHolder rowViewHolder,
                  Row row) {
        // The null test is redundant with instanceof; only media cards change the background.
        if (item != null && item instanceof MediaCardItem) {
            URI backgroundUri = ArtworkUtils.getBackgroundUri(((MediaCardItem) item).getMediaDef(), false);
            // Items without a background artwork keep the current background.
            if (backgroundUri != null) {
                loadBackground(backgroundUri.toString());
            }
        }
    }

    /**
     * Any pending search is cancelled first, even when newQuery is empty and nothing new is
     * scheduled.
     */
    private void scheduleSearch(String newQuery, long delayMillis) {
        delayHandler.removeCallbacks(delayedSearch);
        // We only perform the search if the query is not empty.
        if (!TextUtils.isEmpty(newQuery)) {
            this.query = newQuery;
            delayHandler.postDelayed(delayedSearch, delayMillis);
        }
    }
}
