package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.GetMedia.Services.parsers.CategoryParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.FilterParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.SubCategoryParser;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.Utils.StreamUtils;

/**
 * Static helpers that move filter selections between three forms: a map of group name to filters,
 * lists of named filter lists, and Bundle extras. They also load categories, subcategories and
 * channels from bundled JSON assets. The loaders catch any failure and print it. The category and
 * subcategory loaders then return null, while the channel loader returns an empty list. Bundle
 * keys such as "filtersList" and "selectedSubCategory" are shared with the screens that read these
 * extras.
 */
public class FilterUtils2 {

	/**
	 * Each loader re-reads and re-parses its asset. The subcategory file is parsed twice, and the
	 * selected entry is the one at index 1, so the file must yield at least two entries.
	 */
	public static Bundle buildFilterBundle() {
		final Bundle bundle = new Bundle();
		bundle.putSerializable("collectionsList", loadCollections());
		bundle.putSerializable("filtersList", loadFilterLists());
		bundle.putSerializable("subcategoryList", loadSubCategories());
		bundle.putSerializable("selectedSubCategory", loadSubCategories().get(1));
		return bundle;
	}

	/**
	 * Makes one named list per map entry, in the map's iteration order, with each filter list
	 * copied.
	 */
	public static ArrayList<Navigation.FilterList> toFilterLists(final Map<String, List<Filter>> filters) {
		ArrayList<Navigation.FilterList> filterList = new ArrayList<>();
		for (Map.Entry<String, List<Filter>> filter : filters.entrySet()) {
			final Navigation.FilterList item = new Navigation.FilterList();
			final String key = filter.getKey();
			final List<Filter> value = filter.getValue();
			item.setName(key);
			item.setFilters(new ArrayList<>(value));
			filterList.add(item);
		}
		return filterList;
	}

	public static ArrayList<Collection> loadCollections() {
		try {
			// Opens the asset, reads it to a string and parses it as a category, taking the
			// collections from its navigation.
			return (ArrayList<Collection>) CategoryParser.parseCategory(StreamUtils.readStreamToString(IplaProcess.getAppContext().getResources().getAssets().open("test/filters.json"))).getNavigation().getCollections();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ArrayList<Navigation.FilterList> loadFilterLists() {
		try {
			return (ArrayList<Navigation.FilterList>) CategoryParser.parseCategory(StreamUtils.readStreamToString(IplaProcess.getAppContext().getResources().getAssets().open("test/filters.json"))).getNavigation().getFilterLists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ArrayList<SubCategory> loadSubCategories() {
		try {
			return (ArrayList<SubCategory>) SubCategoryParser.parse(StreamUtils.readStreamToString(IplaProcess.getAppContext().getResources().getAssets().open("test/subcategories.json")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sums the sizes of all groups. For example, {A:[a1,a2], B:[b1]} gives 3.
	 */
	public static int countFilters(final Map<String, List<Filter>> filters) {
		int count = 0;
		for (List<Filter> f : filters.values()) {
			count += f.size();
		}

		return count;
	}

	/**
	 * Stores each list's filters under its name; when two lists share a name, the later one
	 * replaces the earlier.
	 */
	public static Map<String, List<Filter>> toFilterMap(List<Navigation.FilterList> filterLists) {
		Map<String, List<Filter>> filters = new HashMap<>();
		for (Navigation.FilterList filterList : filterLists) {
			filters.put(filterList.getName(), filterList.getFilters());
		}
		return filters;
	}

	public static int countFiltersInLists(List<Navigation.FilterList> filterLists) {
		int count = 0;
		// A null input counts as zero filters instead of failing.
		if (filterLists == null) return 0;
		for (Navigation.FilterList filterList : filterLists) {
			count += filterList.getFilters().size();
		}
		return count;
	}


	/**
	 * Starts from an empty list, so a failed read or parse returns empty instead of null.
	 */
	public static List<Filter> loadChannelFilters() {
		ArrayList<Filter> channels = new ArrayList<>();
		try {
			channels = (ArrayList<Filter>) FilterParser.parseFilters(StreamUtils.readStreamToString(IplaProcess.getAppContext().getResources().getAssets().open("test/channels.json")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channels;
	}

	/**
	 * Writes under the same "filtersList" key buildFilterBundle uses, so readers of either bundle
	 * find the list there.
	 */
	public static Bundle putFilterList(Bundle filterBundle, Map<String, List<Filter>> filters) {
		filterBundle.putSerializable("filtersList", FilterUtils2.toFilterLists(filters));
		return filterBundle;
	}

	public static Bundle putCollection(Bundle filterBundle, Collection collection) {
		filterBundle.putSerializable("selectedCollection", collection);
		return filterBundle;
	}

	public static Bundle putSubCategory(Bundle filterBundle, SubCategory subCategory) {
		filterBundle.putSerializable("selectedSubCategory", subCategory);
		return filterBundle;
	}

	public static Bundle putNoSubCategory(Bundle filterBundle) {
		filterBundle.putBoolean("noSubCategory", true);
		return filterBundle;
	}

	/**
	 * Concatenates all filters in list order and keeps duplicates across lists. A null input gives
	 * null rather than an empty list.
	 */
	public static List<Filter> flattenFilters(final ArrayList<Navigation.FilterList> filterLists) {
		if (filterLists == null) return null;
		List<Filter> filters = new ArrayList<>();
		for (final Navigation.FilterList filterList : filterLists) {
			for (final Filter f : filterList.filters) {
				filters.add(f);
			}
		}
		return filters;
	}
}
