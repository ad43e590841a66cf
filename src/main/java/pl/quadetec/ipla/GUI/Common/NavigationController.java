/*
 * Holds the browsing state for a content screen, such as the chosen collection and subcategory and
 * the available and selected filter lists, and launches the filter screen with it. Callers fill
 * the state through setters, then openFilterView packs the relevant parts into a Bundle and starts
 * FilterActivity for a result from the given fragment. filterLists is sent as the current
 * selection, while presetFilterLists or filters describe what can be chosen.
 */
package pl.quadetec.ipla.GUI.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.SubCategory;

public abstract class NavigationController {

    protected final String tag = "NavigationController";

    protected Collection collection;
    protected SubCategory subCategory;
    protected ArrayList<Navigation.FilterList> filterLists;
    protected ArrayList<Filter> filters;
    protected ArrayList<Navigation.FilterList> presetFilterLists;
    protected ArrayList<Collection> collections;
    protected ArrayList<SubCategory> subCategories;

    public NavigationController() {
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public void setFilters(ArrayList<Filter> filters) {
        this.filters = filters;
    }

    public void setPresetFilterLists(ArrayList<Navigation.FilterList> presetFilterLists) {
        this.presetFilterLists = presetFilterLists;
    }

    public void setCollections(ArrayList<Collection> collections) {
        this.collections = collections;
    }

    public void setSubCategories(ArrayList<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public ArrayList<Navigation.FilterList> getFilterLists() {
        return filterLists;
    }

    /**
     * Counts filters across all non-null lists and logs each one; it returns 0 when filterLists is
     * null. Example: lists holding 2 and 3 filters give 5.
     */
    public int countFilters() {
        if (filterLists == null) return 0;
        int count = 0;
        for (Navigation.FilterList filterList : filterLists) {
            if (filterList != null) {
                for (Filter filter : filterList.getFilters()) {
                    count++;
                    Log.d(tag, "filter content: " + filterList.getName() + " - " + filter.getName());
                }
            }
        }
        return count;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public boolean hasFilters() {
        // True only when at least one filter exists in some list; empty lists alone give false.
        return filterLists != null && !filterLists.isEmpty() && countFilters() != 0;
    }

    public void setFilterLists(ArrayList<Navigation.FilterList> filterLists) {
        this.filterLists = filterLists;
    }

    public Collection getCollection() {
        return collection;
    }

    public void openFilterView(Enum type, Activity activity, Fragment fragment) {
        // Does nothing if any argument is null.
        if (type != null && activity != null && fragment != null) {
            Intent filterIntent = new Intent(activity, FilterActivity.class);
            Bundle arguments = new Bundle();
            arguments.putSerializable("contentType", type);
            // The selected collection goes along only with the collection list, and it may be
            // null.
            if (collections != null) {
                arguments.putSerializable("collectionsList", collections);
                arguments.putSerializable("selectedCollection", collection);
            }
            ArrayList<Navigation.FilterList> selectedFilterLists = new ArrayList<>();
            ArrayList<Navigation.FilterList> preFiltersOrPresetFilters = new ArrayList<>();
            // Preset lists take precedence; plain filters are used only when no preset lists are
            // set, and with neither set the filter keys are left out.
            if (presetFilterLists != null) {
                // The current selection is sent only when it is non-empty.
                selectedFilterLists = (this.filterLists != null && !this.filterLists.isEmpty()) ? this.filterLists : selectedFilterLists;
                preFiltersOrPresetFilters = presetFilterLists;
            } else {
                if (filters != null) {
                    // Plain filters are wrapped into a single filter list
                    Navigation.FilterList filterList = new Navigation.FilterList();
                    filterList.setFilters(filters);
                    preFiltersOrPresetFilters.add(filterList);
                    selectedFilterLists = (this.filterLists != null && !this.filterLists.isEmpty()) ? this.filterLists : selectedFilterLists;
                }
            }
            // selectedFilterList is passed only together with filtersList.
            if (!preFiltersOrPresetFilters.isEmpty()) {
                arguments.putSerializable("filtersList", preFiltersOrPresetFilters);
                if (!selectedFilterLists.isEmpty()) {
                    arguments.putSerializable("selectedFilterList", selectedFilterLists);
                }
            }
            // The subcategory list and the selected subcategory travel together, as the
            // collections do.
            if (subCategories != null) {
                arguments.putSerializable("subcategoryList", subCategories);
                arguments.putSerializable("selectedSubCategory", subCategory);
            }
            filterIntent.putExtras(arguments);
            // Request code 100 identifies this result in the fragment's onActivityResult.
            fragment.startActivityForResult(filterIntent, 100);
        }
    }

}
