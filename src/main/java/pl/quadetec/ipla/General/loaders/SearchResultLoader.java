/*
 * Runs a text search off the UI thread and delivers the results grouped by filter to a
 * SearchListener. onPreExecute announces the start. doInBackground calls loadResults up to three
 * times, with a random sleep between failed tries. onPostExecute calls onFail for a null result
 * and onSearchResults otherwise. loadResults first makes an unfiltered request to learn the
 * available filters, then repeats the search once per filter, keeping each filter whose result
 * list is non-empty. Every request uses the offset and count given to the constructor.
 */
package pl.quadetec.ipla.General.loaders;

import android.support.v4.util.Pair;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.AppUtils;

public class SearchResultLoader extends AsyncTask<Void, Void, List<Pair<Filter, List<MediaDef>>>> {

    private static String TAG = SearchResultLoader.class.getSimpleName();
    private static boolean debugLogging = true;

    private static final int MAX_RETRIES = 3;
    /**
     * Page size used by the two shorter constructors.
     */
    private static final int DEFAULT_COUNT = 30;

    private final String searchText;

    private int offset;
    private int count;

    private final SearchListener listener;

    /**
     * Starts at offset 0 with the default count.
     */
    public SearchResultLoader(SearchListener listener, @Nullable String searchText) {
        this(listener, searchText, 0);
    }

    public SearchResultLoader(SearchListener listener, @Nullable String searchText, int offset) {
        this(listener, searchText, DEFAULT_COUNT, offset);
    }

    /**
     * Takes count before offset, so the three-argument form passes only the offset and keeps
     * DEFAULT_COUNT.
     */
    public SearchResultLoader(SearchListener listener, @Nullable String searchText, int count, int offset) {
        this.count = count;
        this.offset = offset;

        this.listener = listener;
        this.searchText = searchText;
    }

    @Override
    protected List<Pair<Filter, List<MediaDef>>> doInBackground(Void... ignore) {
        List<Pair<Filter, List<MediaDef>>> filtered = null;
        for (int i = 0; i < MAX_RETRIES; i++) {
            filtered = loadResults();

            if (filtered != null) {
                break;
            }

            try {
                // After the second failed try, when i is 1, the toast appears once, just before
                // the sleep that precedes the third and last attempt.
                if (i == 1) {
                    AppUtils.showRetryToast();
                }

                Thread.sleep(AppUtils.randomDelay());
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops retrying, so a null result reaches
                // onPostExecute and the listener gets onFail.
                Thread.currentThread().interrupt();
                break;
            }
        }

        return filtered;
    }

    @Override
    protected void onPreExecute() {
        // The listener is called without a null check, here and in onPostExecute.
        listener.onSearchStarted();
    }

    @Override
    protected void onPostExecute(List<Pair<Filter, List<MediaDef>>> filtered) {
        if (filtered == null) {
            listener.onFail();
            return;
        }

        listener.onSearchResults(filtered);
    }

    private List<Pair<Filter, List<MediaDef>>> loadResults() {
        List<Pair<Filter, List<MediaDef>>>  filtered = null;
        if (debugLogging) DebugLog.verbose(TAG, "Loading data for searched text: " + searchText);

        try {
            // The unfiltered request only supplies the page number and the filter tree used below.
            CategoryContent categoryContent = GetMediaServicesRPC.getInstance().searchContentWithTree(searchText, null, null, offset, count);
            if (categoryContent == null) {
                filtered = null;
                if (debugLogging)
                    DebugLog.debug(TAG, "Error during content downloading for searched text: " + searchText );
            } else {
                List<Filter> filters = categoryContent.getTreeNavigation().getFilters();
                // A page of 0 or a missing filter list gives an empty but non-null list. That
                // counts as success, so there are no retries and onSearchResults receives an empty
                // list. A null tree navigation throws, and the catch below turns that into a
                // failure.
                if (categoryContent.page == 0 || filters == null) {
                    filtered = new ArrayList<>();
                } else {
                    // The result stays null unless at least one per-filter request returns a
                    // non-null results list, and null makes doInBackground retry the whole search.
                    // For example, three filters that return 5 items, 0 items and a failed request
                    // give a list with one pair.
                    filtered = null;
                    for (Filter filter : filters) {
                        List<Filter> filtersList = new ArrayList<>();
                        filtersList.add(filter);
                        // Each request narrows the search to a single filter and reuses the same
                        // offset and count.
                        categoryContent = GetMediaServicesRPC.getInstance().searchContentWithTree(searchText, filtersList, null, offset, count);
                        if (categoryContent == null) {
                            if (debugLogging) DebugLog.debug(TAG, "Error during content downloading for searched text: " + searchText + " for filter: " + filter.getName());
                        } else {
                            if (categoryContent.getResults() != null) {
                                if (filtered == null) {
                                    filtered = new ArrayList<>();
                                }
                                if (categoryContent.getResults().size() > 0) {
                                    filtered.add(new Pair<>(filter, categoryContent.getResults()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown in the middle of the filter loop, discards pairs
            // already collected.
            filtered = null;
            if (debugLogging) DebugLog.debug(TAG, "Exception occurred during content downloading for searched text: " + searchText + " " + e);
        }

        return filtered;
    }
}
