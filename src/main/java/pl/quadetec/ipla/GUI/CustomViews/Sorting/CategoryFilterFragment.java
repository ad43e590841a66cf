package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation.FilterList;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

/**
 * Fragment with the category filter: filter groups, their subfilters and the selected filters.
 */
public class CategoryFilterFragment extends BaseFilterFragment {
    /**
     * Subfilter lists longer than this get the search field. For example, 51 filters show it and
     * exactly 50 do not.
     */
    private static final int    SEARCH_THRESHOLD = 50;

    /**
     * Values of mode. hasActiveFilters treats any value other than STATE_GROUPS as a nested view
     * to step back from.
     */
    public static final int     STATE_GROUPS = 0;
    public static final int     STATE_SELECTED = 1;
    public static final int     STATE_SUB_FILTER = 2;

    /**
     * Current mode the view is in - groups list, list with selected filters, or the subfilters of one group.
     */
    int mode = STATE_GROUPS;

    /**
     * Returns the current mode, one of the STATE_ constants.
     */
    public int getMode() {
        return mode;
    }

    /**
     * resetSearch may put a new adapter on the list. The notify then reaches whichever adapter is
     * set at that point.
     */
    void refreshGroups() {
        resetSearch();
        ((FilterListAdapter)filterListView.getAdapter()).notifyDataSetChanged();
    }

    public void clearSearchFocus() {
        searchEditText.clearFocus();
    }

    @Override
    public void onQueryChanged(String group) {
        // Switches to STATE_SUB_FILTER and shows the subfilters of the named group through
        // showGroup.
        showGroup(group);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_filter;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        deselectAllText.setText(IplaTextUtils.toSpannable(getResources().getString(R.string.category_filter_deselect_all_broken)));
    }

    /**
     * Null or empty input keeps the adapter already on the list.
     */
    public void setFilterGroups(List<FilterList> filterLists) {
        if (filterLists != null && !filterLists.isEmpty()) {
            ArrayList<FilterListItem> filterListItems = buildListItems(filterLists);

            FilterListAdapter adapter = new FilterListAdapter(getActivity(), filterListItems);
            filterListView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshData() {
        // noop
    }

    @Override
    public View.OnClickListener getCancelListener() {
        return new ClearOrBackClickListener(this);
    }

    @Override
    public View.OnClickListener getDeselectAllListener() {
        return new DeselectAllClickListener(this);
    }

    @Override
    public View.OnClickListener getShowListener() {
        return new ApplyClickListener(this);
    }

    @Override
    public TextView.OnEditorActionListener getSearchActionListener() {
        return new SearchEditorActionListener2(this);
    }

    @Override
    public View.OnTouchListener getSearchTouchListener() {
        return new SearchDrawableTouchListener(this);
    }

    @Override
    public void resetSearch() {
        // Returns to the group list: hides the wheel and subfilter layout, resets mode and
        // rebuilds the group adapter.
        loadingWheel.setVisibility(View.GONE);
        filterListView.setVisibility(View.VISIBLE);
        subfilterLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);

        mode = STATE_GROUPS;
        showText.setText(getResources().getString(R.string.show));

        setFilterGroups(filterLists);
    }

    @Override
    public void setupFilterList() {
        // With a single list, filterLists must hold at least one entry, since get(0) is read.
        if (singleFilterList) {
            // A single filter list opens its subfilters right away
            onQueryChanged(filterLists.get(0).getName());
        } else {
            resetSearch();
        }
    }

    @Override
    public void applyFilters() {
        // Switches to the view of chosen filters only, each group headed by a label row.
        mode = STATE_SELECTED;
        toggleSearchBar(false);
        showText.setText(getResources().getString(R.string.ok));
        deselectAllText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.category_filter_selected).toUpperCase());
        titleText.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.GONE);
        filterListView.setVisibility(View.GONE);
        subfilterLayout.setVisibility(View.VISIBLE);

        // Grouping the filters by group
        List<SubFilterListItem> subFilterListItems = new ArrayList<SubFilterListItem>();
        List<List<SubFilterListItem>> groups = new ArrayList<List<SubFilterListItem>>();
        // Groups with null filters are skipped. Groups with nothing selected add an empty list,
        // which is dropped below.
        for (FilterList filterList : filterLists) {
            if (filterList.getFilters() != null) {
                List<Filter> filters = filterList.getFilters();
                List<SubFilterListItem> items = new ArrayList<SubFilterListItem>();
                for (int i = 0; i < filters.size(); i++) {
                    // Selection is looked up by the exact group name.
                    if (selectedFilters.get(filterList.getName()) != null && selectedFilters.get(filterList.getName()).contains(filters.get(i))) {
                        SubFilterListItem item = new SubFilterListItem(filterList.getName(), filters.get(i), true);
                        items.add(item);
                    }
                }
                groups.add(items);
            }
        }

        // Putting the groups into a list, with group names inserted as labels
        for (List<SubFilterListItem> group : groups) {
            // Empty groups get no label, so every label row is followed by at least one filter.
            // Example: A with x and y selected, and B with none, gives label A, x, y.
            if (group.size() > 0) {
                // The label text comes from the first item of the group.
                subFilterListItems.add(new SubFilterListItem(group.get(0).getName()));
                subFilterListItems.addAll(group);
            }
        }


        // A null group marks this as the selected-filters adapter; getGroupName then returns null.
        SubFilterListAdapter adapter = new SubFilterListAdapter(this.getActivity(), subFilterListItems, null);
        selectedListView.setAdapter(adapter);
    }

    @Override
    public void setApplyEnabled(boolean b) {
        deselectAllText.setEnabled(b);
    }

    @Override
    public boolean isFilterSelected(String group, Filter filter) {
        // A missing key and a null value both count as not selected.
        if ((selectedFilters.containsKey(group)) && (selectedFilters.get(group) != null)) {
            return selectedFilters.get(group).contains(filter);
        } else {
            return false;
        }
    }

    /*
     * Section: Show a list of subfilters for one filterlist.
     */

    private void showSubFilters(FilterList filterList) {
        List<SubFilterListItem> subFilterListItems = buildSubFilterItems(filterList);

        SubFilterListAdapter adapter = new SubFilterListAdapter(this.getActivity(), subFilterListItems, filterList);
        selectedListView.setAdapter(adapter);
    }

    /**
     * Builds the items for all filters of the group, marking the selected ones.
     *
     * @param filterList a list to process
     */
    private List<SubFilterListItem> buildSubFilterItems(FilterList filterList) {
        final List<SubFilterListItem> listItems = new ArrayList<SubFilterListItem>();

        // Items follow the group's filter order and start unselected unless found in
        // selectedFilters.
        for (int i = 0; i < filterList.filters.size(); i++) {
            SubFilterListItem subFilterListItem = new SubFilterListItem(filterList.name, filterList.filters.get(i), false);

            // Setting selection state
            if (selectedFilters.get(filterList.name) != null && selectedFilters.get(filterList.name).contains(filterList.getFilters().get(i))) {
                subFilterListItem.setSelected(true);
            }

            listItems.add(subFilterListItem);
        }
        return listItems;
    }

    public void showGroup(String group) {
        // Shows the subfilters of the group whose name matches ignoring case. With no name, the
        // first filter list is used.
        mode = STATE_SUB_FILTER;

        // Without a group name the title is hidden
        if (group != null) {
            titleText.setText(group.toUpperCase());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // Setting up the state of the footer
        toggleSearchBar(false);
        showText.setText(getResources().getString(R.string.ok));

        // Requesting the list of items in selected group and checking what is selected
        FilterList selectedFilterList = null;
        if (group != null) {
            for (FilterList filterList : filterLists) {
                // There is no break, so if several names match ignoring case, the last match wins.
                if (filterList.getName().equalsIgnoreCase(group)) {
                    selectedFilterList = filterList;
                }
            }
        } else {
            // If group is null, the first filter list is used
            if (!filterLists.isEmpty()) {
                selectedFilterList = filterLists.get(0);
            }
        }

        if (selectedFilterList != null && selectedFilterList.filters.size() > SEARCH_THRESHOLD) {
            // Search field only for long lists
            searchEditText.setVisibility(View.VISIBLE);
        } else {
            searchEditText.setVisibility(View.GONE);
        }

        // Setting up the list
        showSubFilters(selectedFilterList);

        // Setting views visibility
        filterListView.setVisibility(View.GONE);
        subfilterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasActiveFilters() {
        // Outside the group list, unless there is a single filter list, go back to the group list
        if (mode != STATE_GROUPS && ! isSingleFilterList()) {
            searchEditText.setText(null);
            resetSearch();
            return false;
        }
        return true;
    }

    /**
     * Shows either the expanded or the regular bottom panel.
     */
    private void toggleSearchBar(boolean enable) {
        // Exactly one of the two panels is visible after either branch.
        if (enable) {
            bottomPanelExpanded.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanelExpanded.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }
}
