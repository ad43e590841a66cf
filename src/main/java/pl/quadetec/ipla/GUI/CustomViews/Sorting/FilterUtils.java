/*
 * Stateless helpers that reshape filter data for the UI. They flatten the per-group selection map,
 * join names, split "name(count)" labels into name and count pairs and sum them, look up filter
 * lists by name, narrow a list by a text query, and test filter values for substrings. Several
 * return null rather than an empty result for null or empty input, so callers must check.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation.FilterList;

public class FilterUtils {

    /**
     * Example: {"A": [f1, f2], "B": null} gives [f1, f2]. A null or empty map gives null, but a
     * map whose values are all null gives an empty list.
     */
    public static List<Filter> flattenFilters(Map<String, List<Filter>> selectedFilters) {
        if (selectedFilters == null || selectedFilters.isEmpty()) {
            return null;
        }
        List<Filter> filters = new ArrayList<>();
        for (Map.Entry<String, List<Filter>> stringListEntry : selectedFilters.entrySet()) {
            if (stringListEntry.getValue() != null)
                filters.addAll(stringListEntry.getValue());
        }
        return filters;
    }

    /**
     * Null and empty names are skipped, e.g. ["Drama", "", "Comedy"] gives "Drama, Comedy".
     */
    public static String joinFilterNames(List<Filter> selectedFilters) {
        if (selectedFilters == null || selectedFilters.isEmpty()) {
            return null;
        }
        StringBuilder result = new StringBuilder("");

        for (int i = 0; i < selectedFilters.size(); i++) {
            if (selectedFilters.get(i).name != null && !selectedFilters.get(i).name.equals("")) {
                result.append(selectedFilters.get(i).name + ", " );
            }
        }
        // drop the trailing ", "
        if(result.length()>=3) {
            // A single one-character name ("X, " is 3 chars) passes the >= 3 test, so the result is
            // that name.
            result = new StringBuilder(result.substring(0, result.length() - 2));
            return result.toString();
        }
        // Reached only when no name was appended, since any appended name adds at least three
        // characters.
        return null;
    }

    /**
     * A null list sums to 0. Counts of -1 from parseCount are added as they are, e.g. 5 and -1 sum
     * to 4.
     */
    public static int sumCounts(List<Pair<String, Integer>> pairs) {
        int countSum = 0;
        if(pairs != null) {
            for(int i=0; i<pairs.size(); i++) {
                countSum += pairs.get(i).second;
            }
        }
        return countSum;
    }

    /**
     * Exact, case-sensitive match against each Filter's name.
     */
    public static boolean containsFilterName(String filteNameToFind, List<Filter> filterList) {
        if (filterList == null || filteNameToFind == null) {
            return false;
        }

        for(int i=0; i<filterList.size(); i++) {
            if (filteNameToFind.equals(filterList.get(i).name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first list whose name equals name exactly, case-sensitively.
     */
    public static FilterList findFilterListByName(List<FilterList> filterLists, String name) {
        if (filterLists == null || name == null) {
            return null;
        }

        for(int i=0; i<filterLists.size(); i++) {
            if (filterLists.get(i).name.equals(name)) {
                return filterLists.get(i);
            }
        }
        return null;
    }

    /**
     * A null or empty query returns the same instance, not a copy. Otherwise it builds a new
     * FilterList with the same name and only the filters whose name contains the query ignoring
     * case, e.g. "com" keeps "Comedy" and "Romantic Comedy".
     */
    public static FilterList filterSubItemsByQuery(FilterList filterList, String query) {
        if (query == null || query.isEmpty() || query.equals("")) {
            return filterList;
        }

        FilterList filteredFilterList = new FilterList();
        filteredFilterList.name = filterList.name;

        List<Filter> matchingSubFilters = new ArrayList<>();
        if (filterList.filters != null) {
            for (int i = 0; i < filterList.filters.size(); i++) {
                if (filterList.filters.get(i) != null) {
                    if (filterList.filters.get(i).name != null) {
                        if (filterList.filters.get(i).name.toLowerCase().contains(query.toLowerCase())) {
                            matchingSubFilters.add(filterList.filters.get(i));
                        }
                    }
                }
            }
        }

        filteredFilterList.filters = matchingSubFilters;
        return filteredFilterList;
    }

    /**
     * Returns the list itself only when its name equals name exactly; otherwise null.
     */
    public static FilterList findFilterListIfNamed(FilterList filterList, String name) {
        if (filterList == null || name == null) {
            return null;
        }
        if (filterList.name.equals(name)) {
            return filterList;
        }
        return null;
    }

    /**
     * Each name such as "Drama(12)" becomes Pair("Drama", 12). A null list gives an empty list,
     * not null.
     */
    public static List<Pair<String, Integer>> buildCountPairs(List<Filter> filters) {
        List<Pair<String, Integer>> pairs = new ArrayList<>();
        if (filters != null) {
            for (int j = 0; j < filters.size(); j++) {
                pairs.add(new Pair<>(stripCountSuffix(filters
                        .get(j).name), parseCount(filters
                        .get(j).name)));
            }
        }
        return pairs;
    }

    /**
     * Cuts at the last "(", so "Drama (12)" becomes "Drama " with its trailing space. With no "("
     * the substring throws, the exception is caught and the input is returned unchanged; null
     * input likewise returns null.
     */
    public static String stripCountSuffix(String nameWithCount) {
        String name = nameWithCount;
        try {
            name = name.substring(0, name.lastIndexOf("("));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Parses the text between the last "(" and the last ")", e.g. "Drama(12)" gives 12. Missing
     * brackets, non-numeric text or null all leave -1.
     */
    private static int parseCount(String nameWithCount){
        int count = -1;
        if(nameWithCount!= null){
            try{count = Integer.parseInt(nameWithCount.substring(nameWithCount.lastIndexOf("(") + 1, nameWithCount.lastIndexOf(")")));} catch (Exception e){e.printStackTrace();}
        }
        return count;
    }

    /**
     * Both checks are case-sensitive substring tests on the value: lowercase "movie" here,
     * uppercase "FILM" below.
     */
    public static boolean isMovieFilter(Filter filter) {
        return filter != null && filter.getValue() != null && filter.getValue().indexOf("movie") >= 0;
    }

    public static boolean isFilmFilter(Filter filter) {
        return filter != null && filter.getValue() != null && filter.getValue().indexOf("FILM") >= 0;
    }
}
