/*
 * Row model for the sub-filter list: a LABEL row with only text, or a SUB_FILTER row tied to a
 * group name and Filter with a mutable selected flag. Equality and hash use only the filter's name
 * and value, ignoring case, so rows for the same filter are equal whatever their group, label or
 * selection. refreshData reads the selected flag to turn rows into map updates.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import pl.quadetec.ipla.Media.Filter;

public class SubFilterListItem {

    public final static int VIEW_TYPE_LABEL = 0;

    public final static int VIEW_TYPE_SUB_FILTER = 1;

    String label;

    String name;

    Filter filter;

    TYPE type;

    /**
     * Set through setSelected by the fragment's row building and by ClearFiltersClickListener.
     */
    private boolean selected;

    SubFilterListItem(String label) {
        this.label = label;
        this.type = TYPE.LABEL;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || SubFilterListItem.class != o.getClass())
            return false;

        SubFilterListItem that = (SubFilterListItem) o;

        // Both items must carry a filter whose name and value are non-null for this comparison.
        if (!getFilter().getName().equalsIgnoreCase(that.getFilter().getName()))
            return false;

        return getFilter().getValue().equalsIgnoreCase(that.getFilter().getValue());
    }

    /**
     * A null filter hashes to 0; otherwise name and value are combined, as String.hashCode
     * combines characters.
     */
    @Override public int hashCode() {
        if (filter == null)
            return 0;
        return 31 * caseFoldHash(filter.getName()) + caseFoldHash(filter.getValue());
    }

    private static int caseFoldHash(String s) {
        if (s == null)
            return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        return h;
    }

    @Override public String toString() {
        return "SubFilterListItem{" +
                "mLabel='" + label + '\'' +
                ", mName='" + name + '\'' +
                ", mFilter=" + filter +
                ", mType=" + type +
                ", mSelected=" + selected +
                '}';
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * The flag is only the starting state; buildSubFilterItems passes false and sets true
     * afterwards when the map holds the filter.
     */
    SubFilterListItem(String name, Filter filter, boolean hasSelectedFilters) {
        this.name = name;
        this.filter = filter;
        this.type = TYPE.SUB_FILTER;
        this.selected = hasSelectedFilters;
    }

    public enum TYPE {
        LABEL,
        SUB_FILTER
    }
}
