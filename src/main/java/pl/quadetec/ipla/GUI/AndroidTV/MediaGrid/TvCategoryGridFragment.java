/*
 * Shows one category's items as a paged vertical grid on the TV browse screen. reload() requests
 * the first page at offset 0. onNavigationUpdated replaces the adapter with that page and sets up
 * the toolbar, and loadNextPage() with onNavigationLoaded appends later pages, each step moving
 * offset on by 30. Item selection drives paging, the bottom retry, top padding, the info panel and
 * the background image. The loading flag keeps page requests from overlapping, and retry() clears
 * it together with loadFailed before asking again.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaGrid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.view.View;

import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.TvCategoryBrowseActivity;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardClickHelper;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.SortListDialog;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.content.navigation.CategoryGridLoaderTask;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.NavigationObjectUtils;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class TvCategoryGridFragment extends VerticalGridFragment implements NavigationListener {
    private static final String TAG = TvCategoryGridFragment.class.getSimpleName();
    /**
     * A new adapter is created by each first-page update. It is null before that, and the paging
     * checks then see nothing to page.
     */
    private ArrayObjectAdapter adapter;
    private boolean loading = false;
    private int categoryId;
    /**
     * The id that loaders fetch. It starts equal to categoryId, which stays the id from the
     * intent, and the setters can change it until resetCategory() copies categoryId back.
     */
    private int requestedCategoryId;
    /**
     * Start index of the next page request. A value of 0 means no page has loaded yet, which
     * retry() and showLoadError() use to tell a first-page failure from a later one.
     */
    private int offset;
    /**
     * pageLimit from the latest first-page update. isFullyLoaded compares the adapter size against
     * it.
     */
    private int totalCount;
    private List<Collection> collections;
    private Collection collection;
    /**
     * The collection and subcategory lists are taken only from the first update after their flag
     * is set, and the flag is then cleared. reload() passes all three flags to the loader's
     * include options.
     */
    private boolean refreshCollections;
    private List<SubCategory> subCategories;
    private boolean refreshSubCategories;
    private boolean refreshMedia;
    /**
     * Adapter index of the most recently selected item. The row and column checks use it.
     */
    private int position = 0;
    private boolean loadFailed = false;
    private int spanCount;
    private TvCategoryBrowseActivity browseActivity;
    private int baseCount;
    private String categoryTitle;
    private boolean isSpecialCategory=false;
    private String categoryName;
    /**
     * True until the first navigation update finishes. While it is true, the toolbar keeps its
     * default sort and subcategory labels and onResume skips the observe-button check.
     */
    private boolean firstLoad;

    /**
     * Posting to a new Handler runs the padding change later on the calling thread's looper, after
     * the current callback has returned.
     */
    public void applyTopPadding(int topPadding){
        new Handler().post(new TopPaddingRunnable(this,topPadding));
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The cast requires TvCategoryBrowseActivity as the host. Any other host throws
        // ClassCastException here.
        browseActivity = (TvCategoryBrowseActivity) getActivity();
        categoryName = IplaProcess.getInstance().getString(R.string.category_default_all);
        firstLoad = true;

        if (browseActivity != null && browseActivity.getIntent() != null) {
            String id = browseActivity.getIntent().getStringExtra("categoryID");
            categoryTitle = browseActivity.getIntent().getStringExtra("categoryTitle");
            if (id != null) {
                // categoryID must be a decimal string, or parseInt throws NumberFormatException.
                // Without the extra, both ids stay 0.
                categoryId = (requestedCategoryId = Integer.parseInt(id));
            }
        }

        // One specific category id switches to the special layout, which changes both the column
        // count and the card presenter.
        if(categoryId==119647){
            isSpecialCategory=true;
        }else{
            isSpecialCategory=false;
        }

        // spanCount must be set before setupRowPresenter(), which passes it to the grid presenter.
        spanCount = MediaGridLayouts.getColumnsForLayout(isSpecialCategory);



        refreshCollections = true;
        refreshSubCategories = true;
        refreshMedia = true;

        setupRowPresenter();
        setupListeners();

        // Starts with the 180 dp first-row padding, which the selection listener applies again
        // whenever the first row is focused.
        applyTopPadding(180);

    }

    private void setupListeners() {
        setOnItemViewClickedListener(MediaCardClickHelper.createClickListener(getActivity()));
        setOnItemViewSelectedListener(new ItemSelectedListener());
    }

    public void setRequestedCategoryId(int requestedCategoryId) {
        this.requestedCategoryId = requestedCategoryId;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Throws NumberFormatException for text that is not an integer.
     */
    public void setRequestedCategoryIdFromText(String text) {
        this.requestedCategoryId = Integer.parseInt(text);
    }

    private final class ItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (adapter != null) {
                // indexOf returns -1 for an object not in the adapter, and -1 counts as the first
                // row.
                position = adapter.indexOf(o);

                // Pages are requested when position >= size() - 2*spanCount. With spanCount 5 and size()
                // 30 that is position 20 and up, and only while isFullyLoaded() is false.
                if (isNearEnd(position)) {
                    if (!isFullyLoaded()) {
                        loadNextPage();
                    }
                }
            }
            // After a failed page, the bottom retry is shown in the last row when isRetryBottomVisible() is
            // false, and hidden elsewhere when it is true.
            if (loadFailed) {
                if (isInLastRow()) {
                    if (!browseActivity.isRetryBottomVisible()) {
                        browseActivity.setRetryBottomVisible(true);
                    }
                } else {
                    if (browseActivity.isRetryBottomVisible()) {
                        browseActivity.setRetryBottomVisible(false);
                    }
                }
            }

            // Top padding and the info panel follow the focused row: 180 dp with the panel shown
            // in the first row, and 0 with it hidden anywhere else.
            if (isInFirstRow()){
                applyTopPadding(180);
                browseActivity.setInfoVisible(true);
            } else {
                applyTopPadding(0);
                browseActivity.setInfoVisible(false);
            }

            if (o instanceof MediaCardItem) {
                MediaCardItem item = (MediaCardItem) o;

                if (item.getMediaDef() != null) {
                    // The background follows the focused media item. Non-media items keep the
                    // previous background.
                    browseActivity.loadBackground(ArtworkUtils.getBackgroundUrl(item.getMediaDef(), false));
                }
            }
        }
    }

    public void resetCategory() {
        requestedCategoryId = categoryId;
    }

    public void resetCategoryName() {
        categoryName = IplaProcess.getInstance().getString(R.string.category_default_all);
    }

    /**
     * With spanCount 5, positions 0 to 4 form the first row.
     */
    public boolean isInFirstRow() {
        return position < spanCount;
    }

    /**
     * With spanCount 5, positions 0, 5 and 10 fall in the first column.
     */
    public boolean isFirstColumn() {
        return position % spanCount == 0;
    }

    public boolean isInLastRow() {
        if (adapter != null) {
            int count = adapter.size();
            // With spanCount 5 and size() 30, positions 25 and up count as the last row.
            if (position >= count - spanCount) {
                return true;
            }
        }
        return false;
    }

    private boolean isNearEnd(int position) {
        return adapter != null && position >= adapter.size() - spanCount * 2;
    }

    @Override
    public void onNextPageFailed() {
        browseActivity.setPaginationLoadingVisible(false);
        loading = true;
        loadFailed = true;
        showLoadError();
    }

    private void setupRowPresenter() {

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(spanCount);
        setGridPresenter(gridPresenter);
    }

    @Override
    public void onNavigationUpdated(NavigationData navigationData) {
        // The update is ignored while the fragment is not added or has no browse activity, so a
        // late loader result does not touch the UI.
        if (navigationData != null && isAdded() && browseActivity != null) {
            totalCount = navigationData.pageLimit;
            if (refreshCollections) {
                collections = navigationData.collections;
                refreshCollections = false;
            }
            if (refreshSubCategories) {
                subCategories = navigationData.subCategories;
                refreshSubCategories = false;
            }
            browseActivity.showCategory(navigationData.headerObject);
            // Passing true hides the activity's loading indicator and shows the grid.
            setLoading(true);
            populateItems(navigationData.uiObjects);
            updateToolbar();
            // The observe button gets its stop text only when this category's id is among the
            // observed ids. Otherwise its text is left as it was.
            if (FavoritesManager.getObservedIds() != null && FavoritesManager.getObservedIds().contains(String.valueOf(getCategoryId()))) {
                browseActivity.setObserveButtonText(IplaProcess.getAppContext().getString(R.string.stop_observed));
            }
            firstLoad=false;
            focusFirstItem();
        }
    }

    /**
     * Replaces any previous adapter with a new one holding only these items, then moves offset on
     * by one page of 30 so the next request starts after them.
     */
    private void populateItems(List<UIObject> uiObjects) {

        CardPresenter cardPresenter = new CardPresenter(CardPresenter.CARD_TYPE_LARGE, isSpecialCategory);
        cardPresenter.hideContentText();
        cardPresenter.setCategoryName(categoryTitle);
        adapter = new ArrayObjectAdapter(cardPresenter);
        for (int i = 0; i < uiObjects.size(); i++) {
            adapter.add(new MediaCardItem(uiObjects.get(i)));
        }
        offset += 30;
        setAdapter(adapter);
    }

    public void showCollectionsDialog() {
        SortListDialog dialog = new SortListDialog(getActivity());
        dialog.setItems(NavigationObjectUtils.fromCollections(collections), 2);
        dialog.show();
    }


    public void showSubCategoriesDialog() {
        SortListDialog dialog = new SortListDialog(getActivity());
        dialog.setItems(NavigationObjectUtils.fromSubCategories(subCategories), 3);
        dialog.show();
    }

    private void updateToolbar() {
        // Subcategories take priority: when both lists are non-empty, only the subcategory button
        // is made visible.
        if (subCategories != null && !subCategories.isEmpty()) {
            browseActivity.setSubcategoryButtonVisible(true);
        } else if (collections != null && !collections.isEmpty()) {
            Collection defaultCollection = collection;
            browseActivity.setSortButtonVisible(true);
        }

        browseActivity.setObserveButtonVisible(true);

        // Tells the activity whether any item loaded, using the adapter's size.
        if (adapter != null && adapter.size() > 0) {
            browseActivity.onLoadingStateChanged(true);
        } else {
            browseActivity.onLoadingStateChanged(false);
        }

        if (collection != null && !firstLoad) {
            browseActivity.setSortButtonText(collection.name);
        }



        // On the first load, or when categoryName is null or the default "all" string, the label
        // falls back to the series subcategory string.
        if(categoryName!=null && !firstLoad && !categoryName.equals(IplaProcess.getInstance().getString(R.string.category_default_all))) {
            browseActivity.onSubcategorySelected(categoryName);
        }else{
            browseActivity.onSubcategorySelected(IplaProcess.getInstance().getString(R.string.subcategories_series));
        }

    }

    private Collection findSelectedCollection() {
        if (collections != null) {
            for (int i = 0; i < collections.size(); i++) {
                if (collections.get(i) != null && collections.get(i).isVisible()) {
                    return collections.get(i);
                }
            }
        }
        return null;
    }

    public void retry() {
        // An offset of 0 means the first page never arrived, so the whole category reloads with
        // the full-screen retry hidden. Otherwise only the failed page is requested again, after
        // both flags are cleared so that loadNextPage is not blocked.
        if (offset == 0) {
            browseActivity.setRetryVisible(false);
            reload();
        } else {
            loadFailed = false;
            loading = false;

            browseActivity.setRetryBottomVisible(false);
            loadNextPage();
        }
    }

    private void focusFirstItem() {
        // This is called after populateItems, so the adapter exists. An empty page leaves focus
        // where it is.
        if (adapter.size() > 0) {
            setSelectedPosition(0);
            if (getView() != null) {
                getView().requestFocus();
            }
        }
    }

    public void reload() {
        // Resets paging and shows the loading indicator with the grid hidden before the first page
        // is requested.
        offset = 0;
        setLoading(false);
        CategoryGridLoaderTask loader = new CategoryGridLoaderTask(requestedCategoryId, offset, collection, this);
        loader.setIncludeCollections(refreshCollections);
        loader.setIncludeSubCategories(refreshSubCategories);
        loader.setIncludeMediaDef(refreshMedia);
        loader.execute();
    }

    /**
     * The argument means the data is ready: true hides the loading indicator and shows the grid,
     * and false does the reverse.
     */
    private void setLoading(boolean loading) {
        browseActivity.setLoadingVisible(!loading);
        setGridVisible(loading);
    }

    private void setGridVisible(boolean visible) {
        if (getView() != null) {
            // INVISIBLE rather than GONE, so the hidden grid keeps its layout space.
            if (visible) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.INVISIBLE);
            }
        }
    }



    public void notifyItemsChanged() {
        if (adapter != null && adapter.size() > 0) {
            // Marks every item as changed so the presenter rebinds all cards.
            adapter.notifyArrayItemRangeChanged(0, adapter.size());
        }
    }
    private void showLoadError() {
        browseActivity.setLoadingVisible(false);

        // Uses the same offset test as retry(): 0 shows the full-screen retry, and any other value
        // shows the bottom one.
        if (offset == 0) {
            browseActivity.setRetryVisible(true);
        } else {
            browseActivity.setRetryBottomVisible(true);
        }
        Intent intent;
        int sourceView=-1;
        if(getActivity() !=null && getActivity().getIntent()!=null) {
            intent = getActivity().getIntent();
        }
        else {
            intent = null;
        }

        if (intent != null) {
            sourceView = intent.getIntExtra("appeventsSourceViewId", -1);
        }

        // The failure is reported as a navigation event whose error info has code -1 and a fixed
        // message.
        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Download data failed";
        // Uses the category id parsed from the categoryID extra in onCreate.
        // sourceView stays -1 without an intent.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(11, sourceView, null, categoryId, null, null, null, null, null, backendErrorInfo));

    }


    private boolean isFullyLoaded() {
        // True once size() minus baseCount reaches totalCount, the pageLimit from the last navigation
        // update.
        if(adapter != null && adapter.size() - baseCount >= totalCount){
            return true;
        }else {
            return false;
        }
    }

    private void loadNextPage() {
        // Blocks overlapping page requests, both while one is pending and after a failed page
        // until retry().
        if (loading) {
            return;
        }

        loading = true;
        browseActivity.setPaginationLoadingVisible(true);
        // Unlike reload(), this request sets none of the include options, only the category,
        // offset and collection.
        CategoryGridLoaderTask task = new CategoryGridLoaderTask(requestedCategoryId, offset, collection, this);
        task.execute();
    }

    @Override
    public void onNavigationLoaded(NavigationData navigationData) {
        // Without an adapter the page is dropped, but the pagination indicator and the loading
        // flag are still cleared below.
        if (adapter != null && navigationData != null) {
            // count is taken before appending, so only the new range is notified: 30 items plus 30
            // new gives notifyArrayItemRangeChanged(30, 30).
            int count = adapter.size();
            List<UIObject> items = navigationData.uiObjects;
            for (int i = 0; i < items.size(); i++) {
                adapter.add(new MediaCardItem(items.get(i)));
            }
            adapter.notifyArrayItemRangeChanged(count, adapter.size() - count);
            offset += 30;
        }
        browseActivity.setPaginationLoadingVisible(false);
        loading = false;
    }

    @Override
    public void onFail() {
        showLoadError();
    }

    public void updateTitle() {
        setTitle((CharSequence)categoryTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rechecks the observed state on resume, but only after the first load has set up the
            // toolbar. Any exception is printed and ignored.
            if (!firstLoad && FavoritesManager.getObservedIds() != null) {
                if (FavoritesManager.getObservedIds().contains(String.valueOf(getCategoryId()))) {
                    browseActivity.setObserveButtonText(getString(R.string.stop_observed));
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }
}
