/*
 * Tablet filter screen: it lists filter groups, shows one group's sub-filters in selectedListView
 * and keeps the user's choices in the inherited selectedFilters map, keyed by group name. Checked
 * rows flow into the map through refreshData, and FinishWithResultListener hands the map back to
 * the calling activity. The listener getters supply the listener classes above, each holding this
 * fragment to reach its views and state. setupFilterList reads filterLists, which setFilterLists
 * replaces with a copy.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation.FilterList;
import pl.quadetec.ipla.R;

public class TabletFilterFragment extends BaseFilterFragment {

    /**
     * The group list goes away and the collapsed bottom panel is shown.
     */
    private void hideFilterList() {
        filterListView.setVisibility(View.GONE);
        toggleCategoryView(false);
    }

    void refreshFilterList() {
        resetSearch();
        // resetSearch installs a fresh adapter when groups exist, so this notify reaches that
        // adapter; with no groups the old adapter stays.
        FilterListAdapter adapter = (FilterListAdapter) filterListView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    public void clearSearchFocus() {
        searchEditText.clearFocus();
    }

    @Override
    void selectFilter(String name, Filter filter) {
        if (selectedFilters.containsKey(name)) {
            // Copies the group's list before adding, so the map gets a new list and any list
            // handed out earlier is unchanged. A filter already present by Filter.equals is not
            // added twice.
            List<Filter> filters = new ArrayList<>(selectedFilters.get(name));
            if (!filters.contains(filter)) {
                filters.add(filter);
                selectedFilters.put(name, filters);
            }
        } else {
            // The first filter chosen in a group starts a new, mutable list.
            selectedFilters.put(name, new ArrayList<>(Arrays.asList(filter)));
        }
    }

    @Override public void onQueryChanged(String query) {
        showFilterListByName(query);
    }

    @Override
    void deselectFilter(String name, Filter filter) {
        if (selectedFilters.containsKey(name)) {
            // Same copy-then-put as selectFilter. A group emptied this way keeps an empty list in
            // the map rather than losing its key.
            List<Filter> filters = new ArrayList<>(selectedFilters.get(name));
            if (filters.contains(filter)) {
                filters.remove(filter);
                selectedFilters.put(name, filters);
            }
        }
    }

    public void addFilterInPlace(String name, Filter filter) {
        // Unlike selectFilter, this changes the stored list itself, which must be mutable; a key
        // mapped to null gets a new list.
        if (selectedFilters.containsKey(name) && selectedFilters.get(name) != null) {
            if (!selectedFilters.get(name).contains(filter)) {
                selectedFilters.get(name).add(filter);
            }
        } else {
            selectedFilters.put(name, new ArrayList<>(Arrays.asList(filter)));
        }
    }

    public void removeFilterInPlace(String name, Filter filter) {

        if (selectedFilters.containsKey(name) && selectedFilters.get(name) != null) {
            // Removes only the first equal entry; a missing group or a null list is left alone.
            selectedFilters.get(name).remove(filter);
        }

    }

    public void showFilterLists(List<FilterList> filterLists) {
        // Null or empty input keeps the current adapter in place.
        if (filterLists == null || filterLists.isEmpty()) {
            return;
        }

        ArrayList<FilterListItem> filterListItems = buildListItems(filterLists);

        FilterListAdapter adapter = new FilterListAdapter(getActivity(), filterListItems);

        filterListView.setAdapter(adapter);
    }

    @Override public View.OnClickListener getCancelListener() {
        return new ClearBackClickListener(this);
    }

    @Override
    public View.OnClickListener getDeselectAllListener() {
        return new ClearFiltersClickListener(this);
    }

    @Override
    public View.OnClickListener getShowListener() {
        return new FinishWithResultListener(this);
    }

    @Override
    public TextView.OnEditorActionListener getSearchActionListener() {
        return new SearchEditorActionListener(this);
    }

    @Override public View.OnTouchListener getSearchTouchListener()
    {
        return new SearchClearTouchListener(this);
    }

    @Override
    public void refreshData() {
        // Mirrors each row's selected flag into the map: checked rows are added, unchecked ones
        // removed.
        List<SubFilterListItem> items = ((SubFilterListAdapter) selectedListView
                .getAdapter()).getItems();
        for (SubFilterListItem item : items) {
            if (item.isSelected()) {
                selectFilter(item.getName(), item.getFilter());
            } else {
                deselectFilter(item.getName(), item.getFilter());
            }
        }
        // The group list is rebuilt only when there are several groups, since a single group hides
        // it.
        if (!isSingleFilterList()) {
            refreshFilterList();
        }
    }


    @Override
    public boolean hasActiveFilters() {
        // Returns true whatever the map holds.
        return true;
    }

    @Override
    public void resetSearch() {
        loadingWheel.setVisibility(View.GONE);
        filterListView.setVisibility(View.VISIBLE);
        showText.setText(getResources().getString(R.string.show));
        // Rebuilds the group list from filterLists, which also drops any search narrowing.
        showFilterLists(filterLists);
    }

    @Override
    public void setupFilterList() {
        // singleFilterList is the inherited field; refreshData asks isSingleFilterList() instead.
        if (singleFilterList) {
            hideFilterList();
        } else {
            resetSearch();
        }
        // Opens the first group by name. With no groups it passes null, which showFilterListByName
        // handles by hiding the title.
        onQueryChanged(filterLists != null && !filterLists.isEmpty() ? filterLists.get(0).getName() : null);
    }

    @Override
    public void applyFilters() {
        // Switches to the review view: OK button text, deselect-all shown, search hidden, title
        // uppercased and rows from getSubFilterItems with no FilterList given.
        toggleCategoryView(false);
        showText.setText(getResources().getString(R.string.ok));
        deselectAllText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.category_filter_selected).toUpperCase());
        searchEditText.setVisibility(View.GONE);
        subfilterLayout.setVisibility(View.VISIBLE);
        List<SubFilterListItem> items = getSubFilterItems();
        SubFilterListAdapter adapter = new SubFilterListAdapter(getActivity(), items, null);
        selectedListView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_tablet_filter2;
    }

    private List<SubFilterListItem> buildSubFilterItems(FilterList filterList) {
        List<SubFilterListItem> items = new ArrayList<>();
        // filterList.filters must be non-null. A row starts checked when its group's stored list
        // contains the filter by Filter.equals.
        for (int i = 0; i < filterList.filters.size(); i++) {
            SubFilterListItem item = new SubFilterListItem(filterList
                    .name, filterList.filters.get(i), false);
            if (selectedFilters.get(filterList.name) != null &&
                    selectedFilters.get(filterList.name).contains(filterList.getFilters().get(i))) {
                item.setSelected(true);
            }
            items.add(item);
        }

        return items;
    }

    @Override
    public void setFilterLists(List<FilterList> list) {
        // Copying means later additions or removals in the caller's list don't change filterLists;
        // the FilterList objects themselves are shared.
        filterLists = new ArrayList<>(list);
    }

    private void showSubFilterList(FilterList filterList) {
        List<SubFilterListItem> items = buildSubFilterItems(filterList);
        // Unlike applyFilters, the adapter is given the FilterList, and the search-clear listener
        // reads its group name back from the adapter.
        SubFilterListAdapter adapter = new SubFilterListAdapter(getActivity(), items, filterList);

        selectedListView.setAdapter(adapter);

    }

    @Override public void setApplyEnabled(boolean enabled) {
        // The deselect-all text is what this method enables and disables.
        deselectAllText.setEnabled(enabled);
    }

    public void showFilterListByName(String query) {
        if (query != null) {
            // Example: "drama" is shown as "DRAMA". A null query hides the title instead.
            titleText.setText(query.toUpperCase());
        } else {
            titleText.setVisibility(View.GONE);
        }
        showText.setText(getResources().getString(R.string.ok));
        searchEditText.setText("");
        FilterList filterList = null;
        if (query != null) {
            // Names match ignoring case, and if several groups match, the last one wins.
            for (FilterList filterList1 : filterLists) {
                if (filterList1.getName().equalsIgnoreCase(query)) {
                    filterList = filterList1;
                }
            }
        } else if (filterLists != null && !filterLists.isEmpty()){
            filterList = filterLists.get(0);
        }

        // the search field is only shown for long lists
        if (filterList != null && filterList.filters.size() > 50) {
            searchEditText.setVisibility(View.VISIBLE);
        } else {
            searchEditText.setVisibility(View.GONE);
        }

        // When no group matched, the previous sub-filter adapter stays, yet the layout below is
        // still shown.
        if (filterList != null) {
            showSubFilterList(filterList);
        }
        subfilterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Exactly one of the expanded and collapsed bottom panels is visible after each call; the
     * callers shown all pass false.
     */
    private void toggleCategoryView(boolean showExpandedView) {
        if (showExpandedView) {
            bottomPanelExpanded.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanelExpanded.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

}
