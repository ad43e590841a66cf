/*
 * Row model for the filter-group list, of one of two kinds: a FILTER_ITEM with a label, a
 * FilterList and its name, or a SELECTED_FILTERS header whose selected flag tells whether any
 * filter is chosen. The constructor used fixes the kind, and type and selected have no setters.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import pl.quadetec.ipla.Media.Navigation.FilterList;

public class FilterListItem {

    TYPE type;

    String label;
    FilterList filterList;
    String name;

    /**
     * Only the header constructor sets this; FILTER_ITEM rows keep false.
     */
    boolean selected;

    FilterListItem(String label, FilterList filterList, String name) {
        this.type = TYPE.FILTER_ITEM;
        this.label = label;
        this.filterList = filterList;
        this.name = name;
    }

    public FilterList getFilterList() {
        return filterList;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public TYPE getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilterList(FilterList filterList) {
        this.filterList = filterList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    FilterListItem(boolean hasSelectedFilters) {
        this.type = TYPE.SELECTED_FILTERS;
        // Literal label rather than a string resource; the header's FilterList and name stay null.
        this.label = "Wybrane Filtry";
        this.selected = hasSelectedFilters;
    }

    public enum TYPE {
        SELECTED_FILTERS,
        FILTER_ITEM
    }

}
