/*
 * Fragment that shows a top bar with sort, filter and subcategories panels and lets its host set
 * their click handlers, visibility, selection and the subcategories label. Views are looked up
 * once in onCreateView, so every setter needs onCreateView to have run first, or it hits null
 * fields. The sort and filter panels sit in a shared container that is hidden only when both
 * panels are GONE. When the filter or subcategories panel is deselected, its icon's selected state
 * shows whether filters are active.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class CategoryUpperPanel extends Fragment {
    private LinearLayout sortPanelLayout;
    private LinearLayout filterPanelLayout;
    private RelativeLayout subcategoriesPanelLayout;
    private TextView subcategoriesButtonText;
    private RelativeLayout filterSortLayout;
    private ImageView filterIcon;
    private ImageView subcategoriesIcon;

    /**
     * Each cast must match the view type in the category_upper_panel layout, or a
     * ClassCastException is thrown here.
     */
    private void bindViews(View v) {
        filterPanelLayout = (LinearLayout) v.findViewById(R.id.category_fragment_filter_panel_layout);
        filterIcon = (ImageView)v.findViewById(R.id.category_fragment_filter_ico);
        sortPanelLayout = (LinearLayout) v.findViewById(R.id.category_fragment_sort_panel_layout);
        subcategoriesPanelLayout = (RelativeLayout) v.findViewById(R.id.category_fragment_subcategories_panel_layout);
        subcategoriesButtonText = (TextView)v.findViewById(R.id.category_fragment_subcategories_button_text);
        filterSortLayout = (RelativeLayout)v.findViewById(R.id.category_fragment_filter_sort);
        subcategoriesIcon = (ImageView)v.findViewById(R.id.category_fragment_subcategories_ico);
    }

    public void setFilterPanelClickListener(View.OnClickListener listener) {
        filterPanelLayout.setOnClickListener(listener);
    }

    public void setSortPanelClickListener(View.OnClickListener listener) {
        sortPanelLayout.setOnClickListener(listener);
    }

    public void setSortPanelVisible(boolean visible) {
        sortPanelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The shared container stays shown while the filter panel is not GONE, and INVISIBLE
        // counts as shown. For example, hiding sort while filter is VISIBLE keeps the container;
        // hiding both hides it.
        setFilterSortVisible(visible || filterPanelLayout.getVisibility() != View.GONE);
    }

    public void setSubcategoriesPanelVisible(boolean visible) {
        subcategoriesPanelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.category_upper_panel, container, false);
        bindViews(v);
        return v;
    }

    public void setFilterPanelVisible(boolean visible) {
        filterPanelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Mirror of setSortPanelVisible: the container is hidden only once the sort panel is GONE
        // too.
        setFilterSortVisible(visible || sortPanelLayout.getVisibility() != View.GONE);
    }

    /**
     * A direct call sets the container state until the next setSortPanelVisible or
     * setFilterPanelVisible recomputes it.
     */
    public void setFilterSortVisible(boolean visible) {
        filterSortLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Deselecting while filters are active highlights the icon; deselecting with no filters
     * active clears it.
     */
    public void setFilterPanelSelected(boolean selected, boolean hasFilters) {
        filterPanelLayout.setSelected(selected);
        
        // When the panel is being selected, the icon keeps whatever state it had.
        if(!selected) {
            setFilterIconSelected(hasFilters);
        }
        
    }

    public void setSortPanelSelected(boolean selected) {
        sortPanelLayout.setSelected(selected);
    }

    public void setSubcategoriesText(String text) {
        subcategoriesButtonText.setText(text);
    }

    public void setSubcategoriesClickListener(View.OnClickListener listener) {
        // Both the text and its panel get the same listener, so a tap on either fires it.
        subcategoriesButtonText.setOnClickListener(listener);
        subcategoriesPanelLayout.setOnClickListener(listener);
    }

    public void setSubcategoriesSelected(boolean selected, boolean hasFilters) {
        subcategoriesPanelLayout.setSelected(selected);
        
        // As with the filter panel, hasFilters becomes the icon's selected state only on
        // deselection.
        if(!selected) {
            setSubcategoriesIconSelected(hasFilters);
        }
    }

    private void setFilterIconSelected(boolean selected){
        filterIcon.setSelected(selected);
    }

    private void setSubcategoriesIconSelected(boolean selected){
        subcategoriesIcon.setSelected(selected);
    }

}
