/*
 * Row model for SortListAdapter, holding a title, a selected flag, an optional count and at most
 * one payload: a Filter, a SubCategory or a Collection. SortItemClickListener reads the payload to
 * decide which fragment method receives the choice. SortListAdapter uses the count and selected
 * flag to draw the row.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.SubCategory;

public class SortItem {
    private String title;
    /**
     * True only when a constructor takes a count but no filter.
     */
    private boolean label;
    /**
     * Zero unless given; SortListAdapter hides the count text unless the count is above zero.
     */
    private int count;
    private boolean selected;

    private Filter filter;
    private SubCategory subCategory;
    private Collection collection;

    /**
     * Label-style item with a count; SortFragment builds its "All" row with this constructor,
     * using count 0 and the first subcategory.
     */
    public SortItem(String title, int count, SubCategory subCategory) {
        this.title = title;
        this.count = count;
        this.subCategory = subCategory;
        this.label = true;
    }

    public SortItem(String title, int count) {
        this.title = title;
        this.count = count;
        this.label = true;
    }

    public SortItem(String title, SubCategory subCategory) {
        this.title = title;
        this.subCategory = subCategory;
        this.label = false;
    }

    public SortItem(String title, Collection collection) {
        this.title = title;
        this.collection = collection;
        this.label = false;
    }

    /**
     * Filter items carry a count but, unlike the two other count constructors, are not labels.
     */
    public SortItem(String title, Filter filter, int count) {
        this.title = title;
        this.filter = filter;
        this.count = count;
        this.label = false;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public int getCount() {
        return count;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Collection getCollection() {
        return collection;
    }
}
