package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;

/**
 * Fragment containing a list of collections or subcategories. Used for selecting things currently.
 */
public class SortFragment extends Fragment {
    /**
     * Used only as the log tag when debugEnabled is set.
     */
    private final String     mTag = "SortFragment";
    private boolean          debugEnabled = false;

    private ListView         listView;
    private View          rootView;
    private RelativeLayout cancelLayout;

    private List<Collection> collections;
    private Collection       chosenCollection;
    List<SubCategory>        subCategories;
    private SubCategory      chosenSubCategory;
    SubCategory              initialSubCategory;

    /**
     * Top padding of the view.
     * <p/>
     * Will be read from parameters.
     */
    private int topMargin = -1;

    /**
     * Sets view so that it looks appropriate. Includes setting up listeners.
     *
     * @param parent A view to use.
     */
    private void setupViews(View parent) {
        // The margin is read once, on the first setup that has arguments. A missing key gives 0.
        if (getArguments() != null && topMargin == -1) {
            topMargin = getArguments().getInt("categoryGridTopMargin", 0);
        }

        rootView = parent;
        // Only top padding is applied; the other sides are set to 0.
        rootView.setPadding(0, topMargin == -1 ? 0 : topMargin, 0, 0);

        // We don't want to allow touches under the fragment
        rootView.setOnTouchListener(new TouchConsumeListener(this));

        cancelLayout = (RelativeLayout) parent.findViewById(R.id.category_sort_fragment_cancel_layout);

        listView = (ListView) parent.findViewById(R.id.category_sort_fragment_list_view);
    }

    private void setupListeners() {
        // Must run after setupViews, which looks up cancelLayout.
        cancelLayout.setOnClickListener(new BackClickListener(this));
    }

    public void setCollections(List<Collection> collections) {
        this.collections = collections;
    }

    /**
     * Stores the choice, returns it through FilterUtils2 with RESULT_OK and finishes the activity.
     * The fragment must be attached.
     */
    public void selectCollection(Collection collection) {
        chosenCollection = collection;

        Bundle bundle = new Bundle();
        Intent returnIntent = new Intent();
        FilterUtils2.putCollection(bundle, chosenCollection);
        returnIntent.putExtras(bundle);

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    public void setSelectedCollection(Collection col) {
        chosenCollection = col;
    }

    public Collection getSelectedCollection() {
        return chosenCollection;
    }

    public SubCategory getInitialSubCategory() {
        return initialSubCategory;
    }

    /**
     * "All" category has been selected - we don't want to return any specific data.
     */
    public void finishWithAll() {
        Bundle bundle = new Bundle();
        Intent returnIntent = new Intent();
        // The result carries only what putNoSubCategory adds, so no specific subcategory is
        // returned.
        FilterUtils2.putNoSubCategory(bundle);
        returnIntent.putExtras(bundle);

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_sort, container, false);

        setupViews(rootView);
        setupListeners();

        // Collections take precedence when both lists were set.
        if (collections != null) {
            showCollections(collections, chosenCollection);
        } else if (subCategories != null) {
            showSubCategories(subCategories, initialSubCategory);
        }

        if (debugEnabled)
            Log.d(mTag, "Sort fragment created");

        return rootView;
    }

    /**
     * Shows a list of collections on the list view. Without an initial collection, the visible one
     * is pre-selected.
     */
    public void showCollections(List<Collection> collections, Collection initialCollection) {
        // A null or empty list leaves the list view untouched.
        if ((collections != null) && (collections.size() > 0)) {

            // Setting up the list & adapter for selecting collections
            ArrayList<SortItem> categoryItems = new ArrayList<SortItem>();

            for (int i = 0; i < collections.size(); i++) {
                SortItem item = new SortItem(collections.get(i).name, collections.get(i));
                // The initial collection is matched by name, ignoring case.
                if (initialCollection != null && initialCollection.getName().equalsIgnoreCase(collections.get(i).name)) {
                    item.setSelected(true);
                }
                // Without an initial collection, every visible entry is marked and the last
                // visible one becomes chosenCollection. Example: visibility false, true, true
                // marks items 2 and 3 and chooses the third.
                if (initialCollection == null && collections.get(i).isVisible() ) {
                    chosenCollection = collections.get(i);
                    item.setSelected(true);
                }
                categoryItems.add(item);
            }

            SortListAdapter adapter = new SortListAdapter(this.getActivity(), categoryItems);
            // Before onCreateView there is no list view, and the adapter is not kept.
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
    }


    /**
     * Stores the choice, returns it through FilterUtils2 with RESULT_OK and finishes the activity.
     */
    public void selectSubCategory(SubCategory sc) {
        chosenSubCategory = sc;

        Bundle bundle = new Bundle();
        Intent returnIntent = new Intent();
        FilterUtils2.putSubCategory(bundle, chosenSubCategory);
        returnIntent.putExtras(bundle);

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * Shows a list of subcategories headed by an "All" item.
     *
     * @param selectedSubCategory indicate which subcategory is to be pre-selected on the list. Null
     *                            pre-selects the "All" item.
     */
    public void showSubCategories(List<SubCategory> subCategories, SubCategory selectedSubCategory) {
        // Only while attached to an activity
        if (SortFragment.this.isAdded() && !isDetached() && (subCategories != null) && (subCategories.size() > 0)) {
            // Setting up the list & adapter for selecting subCategories
            ArrayList<SortItem> categoryItems = new ArrayList<SortItem>();

            // The "All" item carries the first subcategory
            SortItem all = new SortItem(getResources().getString(R.string.category_default_all_caps), 0, subCategories.get(0));
            // A null selection pre-selects the "All" row.
            if (selectedSubCategory == null) {
                all.setSelected(true);
            }
            categoryItems.add(all);

            for (int i = 0; i < subCategories.size(); i++) {
                // Null entries and entries without an inner subcategory get no row.
                if ((subCategories.get(i) != null) && (subCategories.get(i).getSubCategory() != null)) {
                    SortItem item = new SortItem(subCategories.get(i).getSubCategory().name, subCategories.get(i));
                    if (selectedSubCategory != null) {
                        // Matched by name ignoring case, so entries with equal names are all
                        // marked.
                        if (selectedSubCategory.getName().equalsIgnoreCase(subCategories.get(i).getSubCategory().name)) {
                            item.setSelected(true);
                        }
                    }
                    categoryItems.add(item);
                }
            }

            SortListAdapter adapter = new SortListAdapter(this.getActivity(), categoryItems);
            listView.setAdapter(adapter);
        }
    }

    public void setInitialSubCategory(SubCategory sc) {
        initialSubCategory = sc;
    }

}
