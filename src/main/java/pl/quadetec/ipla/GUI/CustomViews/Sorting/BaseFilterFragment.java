/*
 * Base fragment for the filter picker, holding two maps: filters, the starting set, and
 * selectedFilters, the working selection. onCreateView inflates the subclass layout, looks up the
 * views, wires the subclass listeners, copies filters into selectedFilters and then lets the
 * subclass build its list. Selections change only through selectFilter and deselectFilter, which
 * put a new list into the map instead of editing the one already there. The shallow copy made at
 * creation can therefore share lists with filters without changing them. The summary rows,
 * subfilter rows and search field state are all derived from selectedFilters.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public abstract class BaseFilterFragment extends Fragment {
	protected static final int DEFAULT_LIMIT = 50;

	protected View rootView;
	protected ListView filterListView;
	protected ListView selectedListView;

	protected RelativeLayout cancelLayout;
	protected RelativeLayout showLayout;
	protected RelativeLayout deselectAllLayout;

	protected RelativeLayout cancelLayoutExpanded;
	protected RelativeLayout showLayoutExpanded;

	protected LinearLayout bottomPanel;
	protected LinearLayout bottomPanelExpanded;
	protected LinearLayout subfilterLayout;

	protected TextView titleText;
	protected TextView deselectAllText;
	protected TextView showText;
	protected TextView showTextExpanded;
	protected TextView noFiltersText;
	protected EditText searchEditText;

	protected LoadingWheel loadingWheel;

	/**
	 * -1 means not read yet, so the argument is only consulted the first time views are built.
	 */
	protected int topMargin = -1;
	protected int clearIconRes;
	protected int chosenIconRes;
	protected int searchIconRes;

	/**
	 * Group name to its filters, as handed in by setFilters before the view is created.
	 */
	protected Map<String, List<Filter>> filters = new HashMap<>();
	/**
	 * Working selection keyed by group name; replaced by a copy of filters in onCreateView.
	 */
	protected Map<String, List<Filter>> selectedFilters = new HashMap<>();
	protected TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	protected List<Navigation.FilterList> filterLists;

	/**
	 * True only when exactly one filter list was supplied; listeners branch on it before looking
	 * at any mode.
	 */
	protected boolean singleFilterList = true;

	/**
	 * Needs initViews to have run first, as every view used here is looked up there.
	 */
	private void bindListeners() {
		searchEditText.setOnEditorActionListener(getSearchActionListener());
		cancelLayout.setOnClickListener(getCancelListener());
		cancelLayoutExpanded.setOnClickListener(getCancelListener());
		showLayout.setOnClickListener(getShowListener());
		showLayoutExpanded.setOnClickListener(getShowListener());
		deselectAllLayout.setOnClickListener(getDeselectAllListener());
		deselectAllText.setOnClickListener(getDeselectAllListener());
		searchEditText.setOnTouchListener(getSearchTouchListener());
		searchEditText.addTextChangedListener(searchTextWatcher);
	}

	public abstract View.OnClickListener getCancelListener();

	public abstract View.OnClickListener getShowListener();

	public abstract void applyFilters();

	public abstract View.OnClickListener getDeselectAllListener();

	public abstract TextView.OnEditorActionListener getSearchActionListener();

	public abstract View.OnTouchListener getSearchTouchListener();

	public abstract void onQueryChanged(String query);

	void updateSingleListLayout() {
		// A null list or one holding zero or two-plus lists leaves this false.
		singleFilterList = filterLists != null && filterLists.size() == 1;
		if (singleFilterList && ScreenUtils.isTablet()) {
			subfilterLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		}
	}

	public abstract void refreshData();

	public abstract void resetSearch();

	/**
	 * Rebuilds the subfilter rows of the adapter's current group from the filters whose names
	 * contain the query, ignoring case. An empty query keeps every filter, because every string
	 * contains "". For example, the query "dra" keeps "Drama". A row starts ticked if its
	 * lowercased name is among the adapter's selected names, and it is then also ticked if the
	 * group's selectedFilters entry holds an equal name. Apply is enabled only while at least one
	 * remaining row is ticked.
	 */
	protected void filterSubFilters(final String query) {
		final SubFilterListAdapter adapter = ((SubFilterListAdapter) selectedListView.getAdapter());
		if (adapter == null) return;
		final List<Filter> items = adapter != null && adapter.getGroup() != null ? adapter.getGroup().getFilters() : null;
		List<SubFilterListItem> subFilterListItems = new ArrayList<>();
		if (items != null) {
			for (Filter filter : items) {
				if (filter.getName().toLowerCase().contains(query.toLowerCase())) {
					subFilterListItems.add(new SubFilterListItem(adapter.getGroupName(), filter, adapter.getSelectedNames().contains(filter.getName().toLowerCase())));
				}
			}
		}

		// Names are compared with equalsIgnoreCase here, so a selection still shows even when its
		// case differs from the row's.
		if (selectedFilters != null && adapter.getGroupName() != null && selectedFilters.get(adapter.getGroupName()) != null) {
			for (Filter filter : selectedFilters.get(adapter.getGroupName())) {
				for (SubFilterListItem item : subFilterListItems) {
					if (filter.getName().equalsIgnoreCase(item.getFilter().getName())) {
						item.setSelected(true);
					}
				}
			}
		}
		// Rows are swapped in and the list is notified before counting, so the apply state matches
		// what is drawn.
		adapter.setItems(subFilterListItems);
		adapter.notifyDataSetChanged();
		setApplyEnabled(countSelected(subFilterListItems) > 0);
	}

	public abstract void setupFilterList();

	/**
	 * Picks the right-hand icon from the field state: empty text gets the search icon. Non-empty
	 * text gets the chosen icon while forceClear is set, as during a press on the icon, and the
	 * clear icon otherwise.
	 */
	protected void updateSearchIcon(boolean forceClear) {
		if (searchEditText.getText() == null || "".equalsIgnoreCase(searchEditText.getText().toString())) {
			searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, searchIconRes, 0);
		} else {
			if (forceClear) {
				searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, chosenIconRes, 0);
			} else {
				searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, clearIconRes, 0);
			}
		}
	}


	public void initViews(View view) {
		if (getArguments() != null) {
			if (topMargin == -1) {
				topMargin = getArguments().getInt("categoryGridTopMargin", 0);
			}
		}
		rootView = view;
		// The top margin is applied as padding, so the content starts below any overlapping grid
		// header.
		rootView.setPadding(0, topMargin, 0, 0);
		// The root takes touches itself, so they do not fall through to views behind the fragment.
		rootView.setOnTouchListener(new ConsumeTouchListener(this));
		filterListView = (ListView) view.findViewById(R.id.category_filter_fragment_list_view);
		bottomPanel = (LinearLayout) view.findViewById(R.id.category_filter_fragment_bottom_panel);
		cancelLayout = (RelativeLayout) bottomPanel.findViewById(R.id.category_filter_fragment_cancel_layout);
		showLayout = (RelativeLayout) bottomPanel.findViewById(R.id.category_filter_fragment_show_layout);
		showText = (TextView) showLayout.findViewById(R.id.category_filter_fragment_show_text_view);

		bottomPanelExpanded = (LinearLayout) view.findViewById(R.id.category_filter_fragment_bottom_panel_expanded);
		cancelLayoutExpanded = (RelativeLayout) bottomPanelExpanded.findViewById(R.id.category_filter_fragment_cancel_layout_expanded);
		showLayoutExpanded = (RelativeLayout) bottomPanelExpanded.findViewById(R.id.category_filter_fragment_show_layout_expanded);
		deselectAllLayout = (RelativeLayout) bottomPanelExpanded.findViewById(R.id.category_filter_fragment_deselect_all_layout);
		showTextExpanded = (TextView) showLayoutExpanded.findViewById(R.id.category_filter_fragment_show_text_view_expanded);

		subfilterLayout = (LinearLayout) view.findViewById(R.id.category_filter_subfilter_layout);
		titleText = (TextView) subfilterLayout.findViewById(R.id.category_filter_title_text);
		deselectAllText = (TextView) subfilterLayout.findViewById(R.id.category_filter_deselect_all_text);
		searchEditText = (EditText) subfilterLayout.findViewById(R.id.category_filter_search_edit_text);
		selectedListView = (ListView) subfilterLayout.findViewById(R.id.category_filter_selected_filters_list);
		// Icon resources are fixed here and read later by updateSearchIcon and the touch listener.
		clearIconRes = R.drawable.szukaj_kasuj;
		chosenIconRes = R.drawable.szukaj_kasuj_wybrane;
		searchIconRes = R.drawable.main_menu_bar_search;

		noFiltersText = (TextView) view.findViewById(R.id.category_filter_fragment_no_filters_text);
		loadingWheel = (LoadingWheel) view.findViewById(R.id.category_filter_fragment_loading_wheel);
		loadingWheel.setVisibility(View.GONE);
	}

	public void setFilterLists(List<Navigation.FilterList> filterLists) {
		// Copied, so later changes to the caller's list do not reach the fragment. Must be called
		// before getSubFilterItems, which iterates this list.
		this.filterLists = new ArrayList<>(filterLists);
	}

	public void setFilters(List<Navigation.FilterList> filters) {
		// Has an effect on the selection only if called before onCreateView, which copies this map
		// into selectedFilters. When two lists share a name, the later one wins.
		this.filters = FilterUtils2.toFilterMap(filters);
	}

	/**
	 * Builds a flat list of only the selected filters, grouped by list in filterLists order, using
	 * the filters' equals to test membership. Each non-empty group is preceded by a header row
	 * made from its first item's name, and groups with nothing selected produce no rows at all.
	 * For example, lists A {a1,a2} and B {b1} with a2 selected give [header A, a2].
	 */
	public List<SubFilterListItem> getSubFilterItems() {
		final List<SubFilterListItem> result = new ArrayList<>();
		final List<List<SubFilterListItem>> allFilterItems = new ArrayList<>();
		for (final Navigation.FilterList filterList : filterLists) {
			final List<Filter> filters = filterList.getFilters();
			List<SubFilterListItem> items = new ArrayList<>();
			for (int i = 0; i < filters.size(); i++) {
				if (selectedFilters.get(filterList.getName()) != null && selectedFilters.get(filterList.getName()).contains(filters.get(i))) {
					items.add(new SubFilterListItem(filterList.getName(), filters.get(i), true));
				}
			}
			allFilterItems.add(items);
		}
		for (List<SubFilterListItem> items : allFilterItems) {
			if (items.size() > 0) {
				result.add(new SubFilterListItem(items.get(0).getName()));
				result.addAll(items);
			}
		}
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and view lookup must come before listener binding, and the selection copy must
		// come before setupFilterList, which reads it.
		View view = inflater.inflate(getLayoutResId(), container, false);
		initViews(view);
		bindListeners();
		if (filters != null) {
			// A shallow copy: the map is new, but its lists are the ones in filters until
			// selectFilter or deselectFilter replaces them.
			selectedFilters = new HashMap<>(filters);
		}
		updateSingleListLayout();
		setupFilterList();
		return view;
	}

	public Map<String, List<Filter>> getFilters2() {
		return filters;
	}

	public abstract int getLayoutResId();

	public abstract void setApplyEnabled(boolean enabled);

	public abstract boolean hasActiveFilters();

	public boolean isSingleFilterList() {
		return singleFilterList;
	}

	public boolean isFilterSelected(String groupName, Filter filter) {
		// A group with no key or a null entry counts as unselected; otherwise membership relies on
		// Filter's equals.
		if (selectedFilters.containsKey(groupName) && selectedFilters.get(groupName) != null) {
			return selectedFilters.get(groupName).contains(filter);
		} else {
			return false;
		}
	}

	/**
	 * The first row is the selected-filters entry, flagged true when the starting filters hold at
	 * least one filter. Each list then gets a row with its name and a comma-joined summary of its
	 * selected filters.
	 */
	protected ArrayList<FilterListItem> buildListItems(final List<Navigation.FilterList> filterList) {
		ArrayList<FilterListItem> list = new ArrayList<>();
		list.add(FilterUtils2.countFilters(filters) > 0 ? new FilterListItem(true) : new FilterListItem(false));
		for (final Navigation.FilterList f : filterList) {
			final String chosenLabel = buildSummary(f);
			list.add(new FilterListItem(f.getName(), f, chosenLabel));
		}
		return list;
	}

	/**
	 * Joins the selected filter names in the list's own order, each followed by ", ". The summary
	 * is empty when the list, its filters or its selection entry is null.
	 */
	private String buildSummary(final Navigation.FilterList f) {
		String chosenLabel = "";
		if (f != null && f.getFilters() != null) {
			for (final Filter filter : f.getFilters()) {
				if (selectedFilters.get(f.getName()) != null && selectedFilters.get(f.getName()).contains(filter)) {
					chosenLabel += filter.getName();
					chosenLabel += ", ";
				}
			}
		}
		chosenLabel = trimTrailingComma(chosenLabel);
		return chosenLabel;
	}

	/**
	 * Trims whitespace, then drops the last character, which is the trailing comma. For example,
	 * "Drama, Comedy, " becomes "Drama, Comedy," and then "Drama, Comedy". Empty input stays
	 * empty.
	 */
	private static String trimTrailingComma(String str) {
		if (str == null)
			return null;

		String newStr = str.trim();

		return (newStr.length() > 0) ? newStr.substring(0, newStr.length() - 1) : newStr;
	}

	protected int countSelected(final List<SubFilterListItem> allItems) {
		int selected = 0;
		for (SubFilterListItem item : allItems) {
			if (item.isSelected()) {
				selected++;
			}
		}
		return selected;
	}

	void selectFilter(String group, Filter filter) {
		if (selectedFilters.containsKey(group)) {
			// Copies the list before adding, so lists shared with filters are never changed in
			// place; a filter already present is ignored.
			List<Filter> filters = new ArrayList<>(selectedFilters.get(group));
			if (!filters.contains(filter)) {
				filters.add(filter);
				selectedFilters.put(group, filters);
			}
		} else {
			// A one-element fixed-size list is safe here because later edits always copy it first.
			selectedFilters.put(group, Arrays.asList(filter));
		}
	}

	/**
	 * Does nothing when the group is absent or the filter is not in it; removal relies on Filter's
	 * equals.
	 */
	void deselectFilter(String group, Filter filter) {
		if (selectedFilters.containsKey(group)) {
			List<Filter> filters = new ArrayList<>(selectedFilters.get(group));
			if (filters.contains(filter)) {
				filters.remove(filter);
				selectedFilters.put(group, filters);
			}
		}
	}
}
