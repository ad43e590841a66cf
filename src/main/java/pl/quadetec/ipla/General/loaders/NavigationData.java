/*
 * Holds one page of navigation results in public fields that callers fill in. These cover paging
 * values, subcategories, filters, collections, UI objects, an optional header object and a list of
 * titled UiSection entries. Every addSection variant skips null input and creates the sections
 * list on first use. addSections appends pairs in order through addSection, which delegates to
 * addSectionAt with -1 meaning append. logSummary writes the counts and names of filters, filter
 * lists, collections and subcategories to the Android log.
 */
package pl.quadetec.ipla.General.loaders;

import android.support.v4.util.Pair;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.SubCategory;

public class NavigationData {

    public int pageOffset;
    public int pageLimit;
    public List<SubCategory> subCategories;
    public List<Filter> filters;
    public List<Navigation.FilterList> filterLists;
    public List<Collection> collections;
    public List<UIObject> uiObjects;
    public List<NavigationObject> navigationObjects;
    public boolean hasMore;
    public boolean loaded;
    public UIObject headerObject;
    /**
     * Stays null until the first non-null section is added, so readers must check for null rather
     * than for an empty list.
     */
    public ArrayList<UiSection> sections = null;
    /**
     * The filter list the sections were loaded with: the id of its first filter and its name.
     * Null when the loader applies no filter list.
     */
    public String filterSetting;
    public String filterName;

    public void addSection(UiSection uiSection) {
        if (uiSection == null) {
            return;
        }

        if (this.sections == null) {
            this.sections = new ArrayList<UiSection>();
        }
        this.sections.add(uiSection);

    }

    public void addSection(Pair<String, List<UIObject>> pair) {
        addSectionAt(pair, -1);
    }

    public void addSections(ArrayList<Pair<String, List<UIObject>>> sections) {
        if (sections == null) {
            return;
        }

        for (int i = 0; i < sections.size(); i++) {
            addSection(sections.get(i));
        }
    }

    /**
     * A pos of 0 or more inserts and shifts later sections back. It must not exceed the current
     * size: with two sections, pos 0 puts the new one first and pos 2 appends, while pos 3 makes
     * ArrayList.add throw IndexOutOfBoundsException. Any negative pos appends.
     */
    public void addSectionAt(Pair<String, List<UIObject>> pair, int pos) {
        if (pair == null) {
            return;
        }

        if (this.sections == null) {
            this.sections = new ArrayList<UiSection>();
        }

        if (pos >= 0) {
            this.sections.add(pos, new UiSection(pair.first, pair.second));
        } else {
            this.sections.add(new UiSection(pair.first, pair.second));
        }
    }

    public void logSummary(String tag) {
        // A null tag falls back to the simple class name.
        if (tag == null) {
            tag = NavigationData.class.getSimpleName();
        }

        if (filters != null) {
            Log.d(tag, "Filters: " + filters.size());
            for (int i = 0; i < filters.size(); i++) {
                Log.d(tag, i + ": " + filters.get(i).getName());
            }
        }

        if (filterLists != null) {
            Log.d(tag, "Filters lists: " + filterLists.size());
            for (int i = 0; i < filterLists.size(); i++) {
                Log.d(tag, "filter list: " + filterLists.get(i).getName());
                if (filterLists.get(i).filters != null) {
                    // This local shadows the filters field only inside this block, so the loop
                    // walks the inner filter list.
                    List<Filter> filters = filterLists.get(i).filters;
                    for (int k = 0; k < filters.size(); k++) {
                        Log.d(tag, k + ": " + filters.get(k).getName());
                    }
                }
            }
        }

        if (collections != null) {
            Log.d(tag, "Collections: " + collections.size());
            for (int i = 0; i < collections.size(); i++) {
                Log.d(tag, i + ": " + collections.get(i).getName());
            }
        }

        if (subCategories != null) {
            Log.d(tag, "Subcategories: " + subCategories.size());
            for (int i = 0; i < subCategories.size(); i++) {
                Log.d(tag, i + ": " + subCategories.get(i).getName());
            }
        }
    }
}
