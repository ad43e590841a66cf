/*
 * Hosts a panel where the user picks a sort order (collections), filters and a subcategory, then
 * hands the choices back to the caller as an activity result. onCreate reads the option lists, the
 * current selections and the panel to open from the intent extras. It then sets the upper panel's
 * visibility and highlighting and shows one of three fragments in the shared filter_container.
 * Each fragment is created lazily on first show and reused on later switches through the refresh
 * methods. returnResult builds the result bundle, preferring each fragment's live state over the
 * initial selections, while back press cancels.
 */
package pl.quadetec.ipla.GUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.Sorting.BaseFilterFragment;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.CategoryFilterFragment;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.CategoryUpperPanel;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils2;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.SortFragment;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.TabletFilterFragment;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Implements filter panel with sort by, filter and subcategory.
 */

public class FilterActivity extends FragmentActivity {
    //collection is the sort by buttons
    private SortFragment collectionFragment;
    /**
     * Same SortFragment type as collectionFragment but fed subcategories; null until first shown.
     */
    private SortFragment subCategoryFragment;
    /**
     * Holds the filter fragment, a tablet or phone variant chosen when it is first shown.
     */
    private BaseFilterFragment sortingFragment;

    //data
    private List<Navigation.FilterList> filterLists = null;
    /**
     * Only assigned in onCreate; it drives the filter highlight and is the fallback in
     * returnResult when the filter fragment gives no filters.
     */
    private List<Navigation.FilterList> selectedFilterLists = null;

    private List<Collection> collectionsList = null;
    /**
     * Fallback used by returnResult when the collection fragment has no selection.
     */
    private Collection selectedCollection = null;

    private List<SubCategory> subCategoryList = null;
    /**
     * Also sets the subcategory panel text and highlight in onCreate.
     */
    private SubCategory selectedSubCategory = null;

    private CategoryUpperPanel upperPanel;
    /**
     * Read from the "contentType" extra; it must be present, because switching on a null enum
     * throws NullPointerException.
     */
    VIEW_TYPE viewType;

    public enum VIEW_TYPE {
        SORT, FILTER, SUB_CATEGORY
    }

    /**
     * The refresh methods pass the lists cached in onCreate, but since fragments are kept once
     * created, these arguments matter only on the first show.
     */
    final void refreshFilter(){
        showFilterFragment(filterLists, selectedFilterLists);
    }

    final void refreshCollection(){
        showCollectionFragment(collectionsList, selectedCollection);
    }

    final void refreshSubCategory(){
        showSubCategoryFragment(subCategoryList, selectedSubCategory);
    }

    public BaseFilterFragment getSortingFragment() {
        return sortingFragment;
    }

    public SortFragment getCollectionFragment() {
        return collectionFragment;
    }

    public SortFragment getSubCategoryFragment() {
        return subCategoryFragment;
    }

    /**
     * Sets RESULT_OK only when no filter fragment exists or it reports active filters; otherwise
     * nothing is set here. For filters, collection and subcategory alike, the fragment's value
     * wins and the initial selection is the fallback, and a part missing from both is left out of
     * the bundle.
     */
    public void returnResult()
    {
        if (sortingFragment == null || sortingFragment.hasActiveFilters()) {
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            if (sortingFragment != null && sortingFragment.getFilters2() != null)
                FilterUtils2.putFilterList(bundle, sortingFragment.getFilters2());
            else if (selectedFilterLists != null)
                FilterUtils2.putFilterList(bundle, FilterUtils2.toFilterMap(selectedFilterLists));
            if (collectionFragment != null && collectionFragment.getSelectedCollection() != null)
                FilterUtils2.putCollection(bundle, collectionFragment.getSelectedCollection());
            else if (selectedCollection != null)
                FilterUtils2.putCollection(bundle, selectedCollection);
            if (subCategoryFragment != null && subCategoryFragment.getInitialSubCategory() != null)
                FilterUtils2.putSubCategory(bundle, subCategoryFragment.getInitialSubCategory());
            else if (selectedSubCategory != null)
                FilterUtils2.putSubCategory(bundle, selectedSubCategory);
            returnIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }

    /**
     * Exactly one panel is selected, matching viewType, while the other two keep highlight flags
     * from the initial selections. For example, with one filter in selectedFilterLists and
     * viewType SORT, the filter panel is unselected but highlighted.
     */
    void updateUpperPanel(){
        boolean filterHighlighted = FilterUtils2.countFiltersInLists(selectedFilterLists) > 0;
        boolean subCategoryHighlighted = selectedSubCategory != null;

        switch (viewType){
            case SORT:
                upperPanel.setSortPanelSelected(true);
                upperPanel.setFilterPanelSelected(false, filterHighlighted);
                upperPanel.setSubcategoriesSelected(false, subCategoryHighlighted);
                break;
            case FILTER:
                upperPanel.setSortPanelSelected(false);
                upperPanel.setFilterPanelSelected(true, filterHighlighted);
                upperPanel.setSubcategoriesSelected(false, subCategoryHighlighted);
                break;
            case SUB_CATEGORY:
                upperPanel.setSortPanelSelected(false);
                upperPanel.setFilterPanelSelected(false, filterHighlighted);
                upperPanel.setSubcategoriesSelected(true, subCategoryHighlighted);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Fullscreen is toggled again in onMultiWindowModeChanged.
        ScreenUtils.toggleFullscreen(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //selected needed, to be highlighted
            Serializable serializableFiltersList = bundle.getSerializable("filtersList");
            Serializable serializableselectedFilterList = bundle.getSerializable("selectedFilterList");
            Serializable serializabletCollectionslist = bundle.getSerializable("collectionsList");
            Serializable serializableselectedCollection = bundle.getSerializable("selectedCollection");
            selectedSubCategory = (SubCategory) bundle.getSerializable("selectedSubCategory");
            subCategoryList = (List<SubCategory>) bundle.getSerializable("subcategoryList");

            filterLists = (List<Navigation.FilterList>) serializableFiltersList;
            collectionsList = (List<Collection>) serializabletCollectionslist;
            selectedCollection = (Collection) serializableselectedCollection;
            selectedFilterLists = (List<Navigation.FilterList>) serializableselectedFilterList;
            viewType = (VIEW_TYPE) bundle.getSerializable("contentType");
        }
        upperPanel = (CategoryUpperPanel) getSupportFragmentManager().findFragmentById(R.id.activity_filter_panel);
        // A panel is visible only when its option list was supplied; a missing extra hides it.
        upperPanel.setFilterPanelVisible(filterLists != null);
        upperPanel.setSortPanelVisible(collectionsList != null);
        upperPanel.setSubcategoriesPanelVisible(subCategoryList != null);
        if (selectedSubCategory != null) {
            upperPanel.setSubcategoriesText(selectedSubCategory.getName());
        }
        // Filter and subcategory start unselected but highlighted when selections exist; the
        // switch below then selects the panel named by viewType.
        upperPanel.setFilterPanelSelected(false, FilterUtils2.countFiltersInLists(selectedFilterLists) > 0);
        upperPanel.setSubcategoriesSelected(false, selectedSubCategory != null);
        switch (viewType){
            case SORT:
                // Selection depends on the list existing, yet the fragment is shown either way.
                upperPanel.setSortPanelSelected(collectionsList != null);
                showCollectionFragment(collectionsList, selectedCollection);
                break;
            case FILTER:
                upperPanel.setFilterPanelSelected(filterLists != null, FilterUtils2.countFiltersInLists(selectedFilterLists) > 0);
                showFilterFragment(filterLists, selectedFilterLists);
                break;
            case SUB_CATEGORY:
                upperPanel.setSubcategoriesSelected(subCategoryList != null, selectedSubCategory != null);
                showSubCategoryFragment(subCategoryList, selectedSubCategory);
                break;
        }
        upperPanel.setFilterPanelClickListener(new FilterTypeClickListener(this));
        upperPanel.setSortPanelClickListener(new SortTypeClickListener(this));
        upperPanel.setSubcategoriesClickListener(new SubCategoryClickListener(this));
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        ScreenUtils.toggleFullscreen(this);
    }

    /**
     * Creates the fragment on first call, using the tablet variant on tablets, and passes only the
     * lists that are non-null. Later calls ignore their arguments and reattach the same instance.
     */
    void showFilterFragment(List<Navigation.FilterList> filterLists, List<Navigation.FilterList>  selectedFilterLists) {
        // creating the sorting fragment

        if (sortingFragment == null) {
            if (ScreenUtils.isTablet())
                sortingFragment = new TabletFilterFragment();
            else
                sortingFragment = new CategoryFilterFragment();
            if (filterLists != null)
                sortingFragment.setFilterLists(filterLists);
            if (selectedFilterLists != null)
                sortingFragment.setFilters(selectedFilterLists);
        }

        // replace swaps out whichever fragment occupies filter_container, so only one of the three
        // is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.filter_container, sortingFragment, "filter").commit();
    }

    /**
     * Created once with the given list and selection; on later calls the cached fragment is
     * reattached under the "subCategories" tag.
     */
    void showSubCategoryFragment(List<SubCategory> subCategories, SubCategory selectedSubCategory){
        if (subCategoryFragment == null) {
            subCategoryFragment = new SortFragment();
            subCategoryFragment.setSubCategories(subCategories);
            subCategoryFragment.setInitialSubCategory(selectedSubCategory);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.filter_container, subCategoryFragment, "subCategories").commit();
    }

    /**
     * Created once with the collections and selection; returnResult later reads its selected
     * collection.
     */
    void showCollectionFragment(List<Collection> collections, Collection selection) {
        if (collectionFragment == null) {
            collectionFragment = new SortFragment();
            collectionFragment.setCollections(collections);
            collectionFragment.setSelectedCollection(selection);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.filter_container, collectionFragment, "sorting").commit();
    }
}
