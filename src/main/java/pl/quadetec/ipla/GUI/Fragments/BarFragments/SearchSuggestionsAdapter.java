/*
 * Adapts search suggestions for the search bar list. Every known suggestion is kept in
 * allSuggestions, and only the filtered subset is shown from visibleSuggestions. New items arrive
 * through addRecentSuggestions or addMediaSuggestions, which dedupe by text, and nothing new
 * becomes visible until a filter pass runs. SuggestionFilter snapshots allSuggestions on the
 * filter's worker thread. It picks up to three matching recent items and, for phrases of three or
 * more characters, every matching server item. publishResults then swaps in the visible list on
 * the UI thread, and getCount and getView read only visibleSuggestions.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.recentsearch.RecentSearchEntry;
import pl.quadetec.ipla.Media.MediaSuggestion;
import pl.quadetec.ipla.R;

@SuppressLint("LongLogTag")
public class SearchSuggestionsAdapter extends ArrayAdapter<SearchSuggestionItem> implements Filterable
{
    private static final String logTag = "SearchSuggestionsAdapter";

    // Private members
    private Context context;

    /**
     * Every suggestion added so far, in insertion order. It is guarded by the adapter's monitor,
     * which both the synchronized addItem and the filter snapshot use.
     */
    private ArrayList<SearchSuggestionItem> allSuggestions = new ArrayList<>();
    /**
     * The filtered items currently shown; publishResults replaces this list wholesale.
     */
    private ArrayList<SearchSuggestionItem> visibleSuggestions = new ArrayList<>();

    private Filter filter;

    /**
     * Caps recent items only. Server matches added for longer phrases are not counted against it.
     */
    public static final int MAX_SUGGESTIONS = 3;

    public SearchSuggestionsAdapter( Context context, @LayoutRes int resource, @IdRes int textViewResourceId )
    {
        super(context, resource, textViewResourceId);
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return visibleSuggestions.size();
    }

    @Override
    public Filter getFilter()
    {
        // One filter is created lazily and reused, so successive filter calls go through the same
        // Filter, which drops pending requests when a newer one is queued.
        if(filter == null)
        {
            filter = new SuggestionFilter();
        }

        return filter;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        try
        {
            View itemView = convertView;
            // Reuses the recycled row when one is given, and otherwise inflates
            // search_suggestion_item without attaching it to the parent.
            if(itemView == null)
            {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.search_suggestion_item, parent, false);
            }

            SearchSuggestionItem searchSuggestion = null;
            // An out-of-range position leaves the row unfilled instead of throwing.
            if(visibleSuggestions != null && visibleSuggestions.size() > 0 && visibleSuggestions.size() > position)
            {
                searchSuggestion = visibleSuggestions.get(position);
            }

            if(searchSuggestion != null)
            {
                // Set text value to search suggestion
                TextView textView = (TextView) itemView.findViewById(R.id.search_suggestion_item_text);
                if(textView != null)
                {
                    textView.setText(searchSuggestion.getText());
                }

                // Image view is shown only for recent searches
                ImageView imageView = (ImageView) itemView.findViewById(R.id.search_suggestion_item_image);
                if(imageView != null)
                {
                    imageView.setVisibility(searchSuggestion.isRecent() ? View.VISIBLE : View.GONE);
                }
            }

            return itemView;
        }
        catch(Exception e)
        {
            DebugLog.debug(logTag, "getView - error");
            e.printStackTrace();
            return convertView;
        }
    }

    public void addMediaSuggestions( List<MediaSuggestion> suggestionsToAdd )
    {
        // Each MediaSuggestion is wrapped as a non-recent item. refreshList only notifies, so the
        // new items appear after the next filter pass.
        for(MediaSuggestion searchSuggestion : suggestionsToAdd)
        {
            addItem(new SearchSuggestionItem(searchSuggestion));
        }

        refreshList();
    }

    @Override
    public SearchSuggestionItem getItem( int position )
    {
        if(visibleSuggestions != null && visibleSuggestions.size() > 0 && visibleSuggestions.size() >= position)
        {
            return visibleSuggestions.get(position);
        }

        return null;
    }

    public void addRecentSuggestions( List<RecentSearchEntry> recentSearches )
    {
        // Entries become recent items, and re-adding an existing query moves it to the end.
        for(RecentSearchEntry recentSearchEntry : recentSearches)
        {
            addItem(new SearchSuggestionItem(recentSearchEntry));
        }

        refreshList();
    }

    public void filterSuggestions( String filterIn )
    {
        // A null phrase is treated as empty, which the filter answers with the first recent items.
        if(filterIn == null)
        {
            filterIn = "";
        }

        getFilter().filter(filterIn);
    }

    private synchronized void addItem( SearchSuggestionItem searchSuggestion )
    {
        if(allSuggestions == null)
        {
            allSuggestions = new ArrayList<>();
        }

        // Because equals compares text case-insensitively, an item whose text is already present
        // replaces the old one and moves to the end. For example, adding server "News" after
        // recent "news" leaves a single non-recent "News".
        if(allSuggestions.contains(searchSuggestion))
        {
            allSuggestions.remove(searchSuggestion);
        }

        allSuggestions.add(searchSuggestion);
    }

    private void refreshList()
    {
        try
        {
            // Any exception from the notification is logged and swallowed.
            notifyDataSetChanged();
        }
        catch(Exception e)
        {
            DebugLog.debug(logTag, "notifyDataSetChanged - error");
            e.printStackTrace();
        }
    }

    /**
     * {@link Filter} used with {@link SearchSuggestionsAdapter} responsible for selecting
     * the {@link SearchSuggestionItem} objects that are visible for the user.
     */
    private class SuggestionFilter extends Filter
    {
        @Override
        public CharSequence convertResultToString( Object resultValue )
        {
            // Converts a result item to its text.
            return ((SearchSuggestionItem) resultValue).getText();
        }

        @Override
        protected FilterResults performFiltering( CharSequence constraint )
        {
            List<SearchSuggestionItem> searchSuggestions = new ArrayList<SearchSuggestionItem>();
            List<SearchSuggestionItem> suggestionsSnapshot;
            // Copies allSuggestions under the adapter lock, the same lock addItem holds, so the
            // loops below iterate a stable list while items keep arriving.
            synchronized(SearchSuggestionsAdapter.this)
            {
                suggestionsSnapshot = new ArrayList<SearchSuggestionItem>(allSuggestions);
            }

            // If we have some characters typed then try to filter resources
            if(constraint != null && constraint.length() > 0)
            {
                for(SearchSuggestionItem item : suggestionsSnapshot)
                {
                    // The cap is checked after each item, so at most three recent matches are
                    // taken, in insertion order.
                    if(item.matches(constraint.toString()) && item.isRecent())
                    {
                        searchSuggestions.add(item);
                    }

                    if(searchSuggestions.size() >= MAX_SUGGESTIONS)
                    {
                        break;
                    }
                }

                // Server matches join only for three or more characters, the same length at which
                // the fragment starts a server request. With "ab" only recent items can appear;
                // with "abc" up to three recent items appear plus every matching server item.
                if(constraint.length() >= 3)
                {
                    // Add all matching suggestions from the server
                    for(SearchSuggestionItem item : suggestionsSnapshot)
                    {
                        if(item.matches(constraint.toString()) && !item.isRecent())
                        {
                            searchSuggestions.add(item);
                        }
                    }
                }
            }
            else
            {
                // Add recent searches, up to MAX_SUGGESTIONS
                for(SearchSuggestionItem item : suggestionsSnapshot)
                {
                    // With no constraint, recent items are taken unfiltered, up to the cap.
                    if(item.isRecent())
                    {
                        searchSuggestions.add(item);
                    }

                    if(searchSuggestions.size() >= MAX_SUGGESTIONS)
                    {
                        break;
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = searchSuggestions;
            filterResults.count = searchSuggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults( CharSequence constraint, FilterResults results )
        {
            try
            {
                // Runs on the UI thread. The visible list and the ArrayAdapter's own list are
                // rebuilt together, skipping text duplicates through equals.
                visibleSuggestions = new ArrayList<SearchSuggestionItem>();
                clear();

                @SuppressWarnings ("unchecked") List<SearchSuggestionItem> filteredList = (List<SearchSuggestionItem>) results.values;
                // With no results only the cleared lists remain, and the ArrayAdapter clear call
                // above already notifies by default.
                if(results != null && results.count > 0)
                {
                    for(SearchSuggestionItem item : filteredList)
                    {
                        if(!visibleSuggestions.contains(item))
                        {
                            visibleSuggestions.add(item);
                            SearchSuggestionsAdapter.this.add(item);
                        }
                    }

                    refreshList();
                }
            }
            catch(Exception e)
            {
                DebugLog.debug(logTag, "publishResults - error");
                e.printStackTrace();
            }
        }
    }
}
