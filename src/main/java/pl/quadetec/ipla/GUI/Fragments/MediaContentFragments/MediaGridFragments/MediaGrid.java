/*
 * Shows paged media content in a RecyclerView grid, with a loading wheel, an empty/error view and
 * an optional title-bar header. initializeLayout builds the views, layout manager, adapter and
 * scroll listener. loadPage then starts a ContentLoadTask for one offset and page size, and
 * results come back through the NavigationListener callbacks: onNavigationUpdated records the
 * total count and shows the content or the empty state, while onNavigationLoaded appends a further
 * page or ends paging. PaginationScrollListener2 calls hasMorePages before each next page; that
 * check reads the inherited loading flag, the current page in columnCount and the total in
 * previousColumnCount.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentView;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoadTask;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ContentUtils.ContentUtilsFactory;

public class MediaGrid extends MediaContentView implements NavigationListener {
    private static final String TAG = "MediaGrid";
    /**
     * Latest load task; loadPage, hideEmptyState and reset each call cancel on it before dropping
     * or replacing it.
     */
    private ContentLoadTask loadTask;
    /**
     * Optional outer listener; the NavigationListener callbacks are passed on to it before the
     * grid's own handling.
     */
    private NavigationListener contentListener;
    /**
     * Package-visible so PaginationScrollListener2 and the span lookups can reach the grid's
     * state.
     */
    MediaGridAdapter adapter;
    /**
     * skipCache and preload are applied to each new task and both are cleared after a successful
     * onNavigationUpdated, so they affect only loads made up to that point.
     */
    private boolean skipCache;
    private boolean preload;
    private View rootLayout;
    /**
     * Number of grid columns; the span lookups also return it as the full-width span for the
     * header and footer.
     */
    int spanCount;
    private boolean wrapContent;
    private int spacing = 0;
    /**
     * Adapter position of the footer row; 0 means no footer is shown.
     */
    int footerPosition;
    /**
     * Elements per page; 0 or less falls back to 30 in both loadPage and pageCount.
     */
    private int pageSize = 0;
    private MediaGridEditConfiguration editConfiguration;
    /**
     * The columnCount value given to initializeLayout, handed on to the adapter constructor.
     */
    private int columnCount2 = 1;

    public enum TYPE {
        VOD,
        PACK
    }

    /**
     * Only stores configuration here; views are created later by initializeLayout. A null
     * errorConfig is replaced by the list-empty configuration from the process instance.
     */
    public MediaGrid(@NonNull Context context, ContentLoader contentLoader, @NonNull MediaContentFragmentConfiguration config, MediaContentErrorHandlingConfiguration errorConfig, View titleBar) {
        this.config = config;
        this.titleBar = titleBar;
        this.context = context;

        if (errorConfig != null) {
            this.errorConfig = errorConfig;
        } else {
            this.errorConfig = ContentUtilsFactory.createListEmptyErrorConfig(IplaProcess.getInstance());
        }

        setContentLoader(contentLoader);
    }

    // Number of pages needed for the total element count
    private int pageCount() {
        int localPageSize = pageSize;
        if (localPageSize <= 0) {
            localPageSize = 30;
        }
        // Ceiling division of the total by the page size, e.g. total 65 with the default 30 gives
        // (65 + 29) / 30 = 3 pages.
        return (previousColumnCount + localPageSize - 1) / localPageSize;
    }

    private void setupAdapter() {
        try {
            // A kept adapter is reattached to the newly created RecyclerView with the current
            // title bar as its header, without being rebuilt.
            if (adapter != null) {
                if (loadingWheel != null) {
                    loadingWheel.setVisibility(View.GONE);
                }
                adapter.setHeaderView(titleBar);
                recyclerView.setAdapter(adapter);
            } else {
                // Without a header, the empty grid stays hidden until setItems reveals it.
                if (recyclerView != null && titleBar == null) {
                    recyclerView.setVisibility(View.GONE);
                }
                // The adapter takes the thumbnail choice as an int flag: 1 for mixed posters and
                // thumbnails, 0 otherwise.
                final int useMixedThumbnails = config.thumbnailOption == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS ? 1 : 0;
                adapter = new MediaGridAdapter(context, config, spanCount, columnCount2, useMixedThumbnails, wrapContent, titleBar, contentContainer);
                adapter.setClickInterceptor(uiController);
                if (config.filterEnabled) {
                    adapter.setFilterEnabled(true);
                }
                adapter.setEditConfiguration(editConfiguration);
                adapter.calculateDimensions();
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (final Exception exception) {
            AppUtils.logException("MediaGrid::setMediaGridAdapter()", exception);
        }
    }

    private void attachScrollListener() {
        // The listener is bound to the current layoutManager, so it must be attached again
        // whenever createLayoutManager replaces the manager. The current page number, columnCount,
        // is passed as its last argument.
        recyclerView.setOnScrollListener(new PaginationScrollListener2(this, recyclerView, layoutManager, errorView, columnCount));
    }

    private void updateTopPadding() {
        if (errorView != null) {
            // measure(0, 0) uses UNSPECIFIED specs so the error view reports its natural height
            // before layout; the padding adds the dp value of MediaGridDefaults.currentCount on
            // top of it.
            errorView.measure(0, 0);
            final int space = errorView.getMeasuredHeight() + ScreenUtils.dpToPx(MediaGridDefaults.currentCount);
            recyclerView.setPadding(0, space, 0, 0);
        }
    }

    /**
     * With total 65 and page size 30 there are 3 pages: on page 2 with 60 items, 2 < 3 and 60 < 65
     * give true; on page 3 the page check gives false.
     */
    final boolean hasMorePages() {
        // The loading flag is set after an empty or failed next page, which stops all further
        // paging here.
        if (loading) {
            return false;
        }

        if (previousColumnCount <= 0) {
            // no next page information, so continue...
            return true;
        }

        if (columnCount >= pageCount()) {
            // only when more pages than current
            return false;
        }

        return adapter.countMediaElements() < previousColumnCount;
    }

    /**
     * Shows errorConfig's title and message in the empty view. When access is blocked, only the
     * wheel is hidden and the grid keeps its current visibility.
     */
    private void showErrorState() {
        if (loadingWheel != null) {
            loadingWheel.setVisibility(View.GONE);
        }
        if (config.accessBlocked) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        // The empty view is shown only when both the view and an error configuration exist.
        if (emptyView != null && errorConfig != null) {
            setErrorMessages(errorConfig.title, errorConfig.message);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void showEmptyState2() {
        if (loadingWheel != null) {
            loadingWheel.setVisibility(View.GONE);
        }
        if (config.accessBlocked) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyView != null && errorConfig != null) {
            setErrorMessages(errorConfig.negativeButtonText, errorConfig.errorCode);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public MediaGridAdapter getAdapter() {
        return adapter;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Builds a fresh manager for the current spanCount and sets its span lookup before installing
     * it; callers attach the scroll listener afterwards.
     */
    public void createLayoutManager() {
        recyclerView.setHasFixedSize(false);
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        setSpanSizeLookup(manager);
        layoutManager = manager;
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setWrapContent() {
        this.wrapContent = true;
    }

    @Override
    public void onFail() {
        if (contentListener != null) {
            contentListener.onFail();
        }
        // The loader's class name appears in the log, or "null" if no loader is set.
        String name = contentLoader == null ? "null" : contentLoader.getClass().getSimpleName();
        Log.e(TAG, "Media grid download fail for loader: " + name);
        showErrorState();
    }

    /**
     * Records the page in columnCount, then requests pageSize elements starting at (page - 1) *
     * pageSize.
     */
    public void loadPage(int page) {
        columnCount = page;
        Log.d(TAG, "Load content for page: " + page);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        int pageElements = pageSize;
        if (pageElements <= 0) {
            pageElements = 30;
        }

        // For example, page 3 with 30 elements gives offset 60. Page 0 or below would give a
        // negative offset, which is clamped to 0.
        int downloadOffset = (page - 1) * pageElements;
        if (downloadOffset < 0) {
            downloadOffset = 0;
        }
        // Only a first-page load shows the full progress view; later pages rely on the footer row.
        if (downloadOffset == 0) {
            showProgress();
        }
        Log.d(TAG, "downloadOffset: " + downloadOffset);
        loadTask = new ContentLoadTask(contentLoader, this, downloadOffset, pageElements);
        // preload is passed to setNeedNavigation and skipCache to setForceReload.
        loadTask.setNeedNavigation(preload);
        loadTask.setForceReload(skipCache);
        loadTask.execute();
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSpacing(final int spacing) {
        this.spacing = spacing;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void setEditConfiguration(MediaGridEditConfiguration editConfiguration) {
        this.editConfiguration = editConfiguration;
    }

    /**
     * Cancels the task and drops the views, adapter, context and all listeners.
     */
    @Override
    public void reset() {
        uiController = null;
        contentListener = null;
        editConfiguration = null;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = null;
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        recyclerView = null;
        adapter = null;
        context = null;
        contentListener = null;
        uiController = null;
    }

    @Override
    public void showEmptyState() {
        // Restarts the content from page 1.
        loadPage(1); // use grid-specific function
    }

    @Override
    public void loadContent() {
        // Only re-binds the items already in the adapter; no load is started.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Places the grid into the layout (see initializeLayout).
     */
    public void attach(RelativeLayout layout, int spanCount, int columnCount) {
        initializeLayout(layout, spanCount, columnCount);
    }

    /**
     * Loads the first page.
     */
    public void load() {
        loadPage(1);
    }

    /**
     * Lays the grid out again for the number of items per row.
     */
    public void setColumns(int itemsPerRow, boolean visibleTop) {
        onColumnCountChanged(itemsPerRow, visibleTop);
    }

    /**
     * Builds the views in dependency order and adds them to the given layout; the layout is kept
     * as rootLayout.
     */
    public void initializeLayout(RelativeLayout layout, final int spanCount, final int columnCount) {
        rootLayout = layout;
        this.spanCount = spanCount;
        this.recyclerView = MediaGridLayouts.createRecyclerView(context);
        this.columnCount2 = columnCount;
        MediaGridLayouts.addItemDecoration(recyclerView, ScreenUtils.dpToPx(5), ScreenUtils.dpToPx(5));
        // The RecyclerView has to exist first because updateTopPadding sets its padding.
        updateTopPadding();
        this.loadingWheel = MediaGridLayouts.createLoadingWheel(context, titleBar != null);

        this.emptyView = MediaGridLayouts.createEmptyView(context, new RetryClickListener(this));

        // The two text views are looked up from the new empty view; setErrorMessages writes to
        // them.
        this.titleText = (TextView) emptyView.findViewById(R.id.error_text_view);
        this.emptyText = (TextView) emptyView.findViewById(R.id.error_secondary_text_view);
        emptyView.setVisibility(View.GONE);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated before setupAdapter because the adapter constructor receives contentContainer.
        this.contentContainer = inflater.inflate(R.layout.media_adapter_footer_loading_wheel, null, false);

        createLayoutManager();
        setupAdapter();

        // Comes after createLayoutManager because the listener takes the layout manager.
        attachScrollListener();

        // Children are drawn in the order they are added, so the loading wheel sits above the
        // empty view, which sits above the grid.
        layout.addView(recyclerView);
        MediaGridLayouts.setTopMargin(recyclerView, spacing);

        layout.addView(emptyView);
        layout.addView(loadingWheel);
    }

    public void scrollToPosition(final int position) {

        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }

    }

    /**
     * Clears the loading flag, cancels the task, detaches the scroll listener and empties the
     * adapter, leaving the grid ready for a fresh load.
     */
    @Override
    protected void hideEmptyState() {
        Log.d(TAG, "cleanContent");
        loading = false;

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (adapter != null) {
            if (recyclerView != null) {
                recyclerView.setOnScrollListener(null);
            }
            adapter.replaceItems(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the footer position, then picks the span lookup again because that choice depends on
     * footerPosition.
     */
    public void setFooterPosition(int footerPosition) {
        this.footerPosition = footerPosition;

        // Position 0 is reserved for the header, so 0 here means no footer.
        boolean footerVisible = footerPosition != 0;

        setSpanSizeLookup(layoutManager);

        if (adapter != null) {
            adapter.setFooterVisible(footerVisible);
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public int findVisiblePosition(boolean visibleTop) {
        if (layoutManager != null) {
            // With visibleTop set, the first fully visible item is used; otherwise the first
            // partly visible one. Without a layout manager the result is 0.
            return visibleTop ? layoutManager.findFirstCompletelyVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
        }

        return 0;
    }

    public void setContentListener(NavigationListener listener) {
        contentListener = listener;
    }

    @Override
    public void onNavigationLoaded(NavigationData data) {
        if (contentListener != null)
            contentListener.onNavigationLoaded(data);
        // A null result is forwarded to the outer listener but otherwise ignored.
        if (data == null) {
            return;
        }
        String name = contentLoader == null ? "null" : contentLoader.getClass().getSimpleName();
        int count = countItems(data);
        Log.d(TAG, "Media grid download next page success for loader: " + name + ", downloaded " + count + " elements");
        if (count != 0 && !config.paginationDisabled && !config.filterEnabled) {
            setItems(data.uiObjects);
            setFooterPosition(adapter.getItemCount() - 1);
        } else {
            // Setting loading makes hasMorePages return false, so scrolling will not ask for more
            // pages.
            loading = true;
            setFooterPosition(0);
        }

        showContent();
    }

    /**
     * A failed further page ends paging in the same way as an empty one: loading is set and the
     * footer is removed.
     */
    @Override
    public void onNextPageFailed() {
        if (contentListener != null)
            contentListener.onNextPageFailed();
        loading = true;
        String name = contentLoader == null ? "null" : contentLoader.getClass().getSimpleName();
        Log.e(TAG, "Media grid download next page fail for loader: " + name);

        setFooterPosition(0);

        adapter.notifyDataSetChanged();
    }

    /**
     * Handles a full result. A null result, or a missing adapter, is treated as a failure through
     * onFail.
     */
    @Override
    public void onNavigationUpdated(NavigationData data) {
        if (data == null || adapter == null) {
            onFail();
            return;
        }

        if (contentListener != null)
            contentListener.onNavigationUpdated(data);

        // Cache and preload flags apply only up to a successful load.
        preload = false;
        skipCache = false;
        String name = contentLoader == null ? "null" : contentLoader.getClass().getSimpleName();
        int count = countItems(data);
        // pageLimit is stored as the total element count, which hasMorePages and pageCount read.
        previousColumnCount = data.pageLimit;
        Log.d(TAG, "Media grid download success for loader: " + name + ", downloaded " + count + " elements, total count: " + previousColumnCount);

        setItems(data.uiObjects);

        // With 30 of 65 elements received and paging enabled, the footer goes to the last adapter
        // position; if everything arrived, or paging is disabled, the footer is hidden.
        final boolean continuation = !config.paginationDisabled && count < previousColumnCount;
        setFooterPosition(continuation ? adapter.getItemCount() - 1 : 0);

        // An empty result shows the empty state instead of the grid, and no scroll listener is
        // attached.
        if (count > 0) {
            showContent();
            attachScrollListener();
        } else {
            showEmptyState2();
        }

    }

    /**
     * A title bar always selects the header-and-footer lookup; otherwise a positive footerPosition
     * selects the footer lookup, and anything else selects a plain one-span lookup.
     */
    private void setSpanSizeLookup(final GridLayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }

        if (titleBar != null) {
            layoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this));
        } else if (footerPosition > 0) {
            layoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(this));
        } else {
            layoutManager.setSpanSizeLookup(new SingleSpanSizeLookup(this));
        }
    }


    /**
     * A null title or message hides its text view. When access is blocked, both views are hidden
     * whatever is passed.
     */
    public void setErrorMessages(String errorTitle, String errorMessage) {
        if (config.accessBlocked) {
            titleText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            return;
        }

        if (errorTitle != null) {
            titleText.setText(errorTitle);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (errorMessage != null) {
            emptyText.setText(errorMessage);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the items, makes the grid visible and sets its height from the full item list.
     */
    private void setItems(List<UIObject> items) {
        if (items == null || adapter == null) {
            return;
        }
        adapter.addItems(items);

        adapter.notifyDataSetChanged();

        recyclerView.setVisibility(View.VISIBLE);
        int deco = 0;
        // Takes the spacing of the last SpacingItemDecoration found, or 0 if there is none.
        for(int i=0;i < recyclerView.getItemDecorationCount(); i++) {
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if(decoration instanceof MediaGridLayouts.SpacingItemDecoration) {
                deco = ((MediaGridLayouts.SpacingItemDecoration) decoration).getSpacing();
            }

        }

        // Row height is the item height plus spacing on both sides, e.g. 200 + 5 * 2 = 210; a
        // fixed 40 is added to the computed grid height.
        recyclerView.getLayoutParams().height = MediaGridLayouts.calculateGridHeight(adapter.getCurrentItems(), spanCount, adapter.getItemHeight() + deco * 2,config.thumbnailOption)+40;
    }

    /**
     * Rebuilds the grid for a new number of items per row while keeping the scroll position.
     */
    @Override
    public void onColumnCountChanged(int itemsPerRow, boolean visibleTop) {
        if (recyclerView == null) {
            return;
        }

        // The old listener is detached while its layout manager is replaced.
        recyclerView.setOnScrollListener(null);

        // The position is read from the old manager before createLayoutManager replaces it.
        final int position = findVisiblePosition(visibleTop);

        spanCount = itemsPerRow;
        createLayoutManager();
        attachScrollListener();

        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);

            if (adapter != null) {
                // The adapter gets the new row size, recomputes its dimensions and resets its
                // items.
                adapter.setItemsPerRow(itemsPerRow);
                adapter.calculateDimensions();
                adapter.resetItems();
            }
        }
    }

    /**
     * The view is also handed to each new scroll listener. Padding is applied now only if the grid
     * exists; otherwise initializeLayout applies it.
     */
    @Override
    public void setEmptyView(View view) {
        errorView = view;

        if (recyclerView != null) {
            updateTopPadding();
        }
    }

    private static int countItems(final NavigationData data) {
        // A null result or a null list counts as 0.
        return data != null && data.uiObjects != null ? data.uiObjects.size() : 0;
    }
}
