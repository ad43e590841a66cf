/*
 * Shows a paged list of media sections in one RecyclerView. In landscape with showSeeAll, it
 * instead splits them across two RecyclerViews side by side inside a NestedScrollView. initLayout
 * builds the views, layout managers, adapters and scroll listener in that order, then attaches
 * them to the given container. Pages are fetched by a SectionContentTask started from
 * loadContent(offset, count), and results return through onNavigationUpdated, which also switches
 * between content and empty views, or onNavigationLoaded, which also completes a pending scroll.
 * Both convert sections into SectionItem objects, append them to items and push them to the
 * adapters. A scroll to a position not yet loaded is stored in pendingScrollPosition, the missing
 * pages are requested, and the scroll is replayed when they arrive.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.util.Pair;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaSectionConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentView;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.EndlessScrollListener;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridDefaults;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.NavigationObjectListener;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.SectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.SectionContentTask;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.ContentUtils.ContentUtilsFactory;

/**
 * Reads and writes inherited fields such as recyclerView, layoutManager, titleBar, columnCount and
 * previousColumnCount directly. It is the NavigationListener that receives load results and the
 * ItemSelectListener whose onItemSelected performs scroll requests.
 */
public class MediaSectionListFragment extends MediaContentView implements NavigationListener, ItemSelectListener
{
    /** Log tag. */
    private static final String LOG_TAG = "MediaSectionList";

    private static final int PAGE_SIZE = 100;

    /** Single list display mode */
    private static final int MODE_SINGLE = 0;

    /** Double list display mode */
    private static final int MODE_DOUBLE = 1;

    //-----------------------------------------------------------------------------------------------------------------

    //Base views

    /** Left/right weighted row. */
    private LinearLayout doubleListLayout;

    /** Scroll container holding both lists in double mode. */
    private NestedScrollView nestedScrollView;

    /** Recycler view displayed on right side of scroll view in double list mode. */
    private RecyclerView secondRecyclerView;

    /** Adapter for recycler view on right side of scroll view in double list mode. */
    private SectionAdapter secondAdapter;

    /** Footer view used for displaying loading wheel for right column on list. */
    private View secondFooterView;

    /** Layout manager for second recycler view */
    private GridLayoutManager secondLayoutManager;

    /** Root layout into which the list views are inserted. */
    private RelativeLayout contentLayout;

    //-----------------------------------------------------------------------------------------------------------------

    //Data

    /** List of navigation objects received with loaded sections */
    private List<NavigationObject> navigationObjects;

    /** List of section items to be used. Append elements after calling when loading next part of list. */
    List<SectionItem> items;

    /**
     * Created by initScrollListener as a LoadMoreScrollListener on the main list; loadMissingItems
     * tells it how many pages have been requested so its count matches.
     */
    private EndlessScrollListener scrollListener;

    //-----------------------------------------------------------------------------------------------------------------

    //Creation data

    /** Listener passed to adapters, receiving info about selected items */
    private NavigationObjectListener itemClickListener;

    /** Optional listener notified about loading results */
    private NavigationListener sectionListener;

    //-----------------------------------------------------------------------------------------------------------------

    //Mutables

    private int pageSize = 16;

    /** Current display mode. Single list or double list for landscape mode. */
    private int displayMode = MODE_SINGLE;

    /** Current content loading task. */
    private SectionContentTask loadTask;

    /** Main adapter for handle list. */
    private SectionAdapter adapter;

    /** position to scroll list after loading next page */
    private int pendingScrollPosition = -1;


    /** Column spans for items */
    private int[] spanCounts;

    /** Item counts for items */
    private int[] itemCounts;

    //-----------------------------------------------------------------------------------------------------------------
    //Constructor and data initialization
    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Create section list from data given by params
     * @param context context to use when creating views
     * @param config configuration of media content fragment
     * @param contentLoader media content loader with data info
     * @param spanCount span count for parsing body part
     * @param count element count for parsing body part
     */
    public MediaSectionListFragment(@NonNull Context context, @NonNull MediaContentFragmentConfiguration config, SectionContentLoader contentLoader, int[] spanCount, int[] count, View header, MediaContentErrorHandlingConfiguration errorConfig)
    {
        super();
        this.context = context;
        this.config = config;
        this.titleBar = header;
        this.spanCounts = spanCount;
        this.itemCounts = count;

        // A header counts toward previousColumnCount here; setNavigationObjects later replaces the
        // value with the navigation object count once data arrives.
        if(header != null)
        {
            previousColumnCount++;
        }

        // Without an explicit error configuration, a default empty-list configuration is built
        // from the application process instance.
        if(errorConfig != null)
        {
            this.errorConfig = errorConfig;
        }
        else
        {
            this.errorConfig = ContentUtilsFactory.createListEmptyErrorConfig(IplaProcess.getInstance());
        }

        // When titles are shown, the spacing passed as spanCount is discarded and the default
        // spacing is what SectionItem and SectionAdapter receive.
        if(((MediaSectionConfiguration)this.config).showTitle)
        {
            this.spanCounts = MediaSectionListUtils.createDefaultSpacing();
        }

        // loadContent later casts contentLoader to SectionContentLoader for every task it creates.
        setContentLoader(contentLoader);
    }

    //-----------------------------------------------------------------------------------------------------------------
    //UI management
    //-----------------------------------------------------------------------------------------------------------------

    /** Update list of items displayed by adapter. */
    private void updateAdapterItems(boolean isDisplayDoubled)
    {
        // Double mode splits the whole items list into two columns and replaces each adapter's
        // contents; a null split leaves both adapters untouched.
        if (isDisplayDoubled)
        {
            Pair dividedItems = MediaGridLayouts.splitIntoColumns(items);
            if(dividedItems != null)
            {
                MediaSectionListUtils.setItemsAndNotify(adapter, (List) dividedItems.first);
                MediaSectionListUtils.setItemsAndNotify(secondAdapter, (List) dividedItems.second);
            }
            else
            {
                Log.w(LOG_TAG, "Divided list null, not setting double adapters D:");
            }
        }
        else
        {
            MediaSectionListUtils.setItemsAndNotify(adapter, items);
        }
    }

    /**
     * Asks both adapters to refresh their items; used on orientation change before new layout
     * managers are installed.
     */
    private void releaseAdapters()
    {
        if(adapter != null)
        {
            adapter.refreshItems();
        }

        if(secondAdapter != null)
        {
            secondAdapter.refreshItems();
        }
    }

    /**
     * Attaches adapters to the recycler views, creating them on first use. Must run after
     * initViews, because new adapters take contentContainer and secondFooterView as footers. When
     * adapters already exist, they are reattached to the freshly created recycler views and keep
     * their items.
     */
    private void setMediaGridAdapter2()
    {
        try
        {
            boolean hasTitle = (titleBar != null);

            //Create adapter if first time create fragment

            if(adapter != null)
            {
                if(loadingWheel != null)
                {
                    loadingWheel.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(adapter);
                if(secondRecyclerView != null && secondAdapter != null)
                {
                    secondRecyclerView.setAdapter(secondAdapter);
                }
            }
            else
            {
                // Without a header the main list starts hidden.
                if(recyclerView != null && !hasTitle)
                {
                    recyclerView.setVisibility(View.GONE);
                }

                // With showSeeAll the main adapter gets no header; either way its footer is
                // contentContainer, the loading wheel inflated in initViews.
                adapter = createAdapter(((MediaSectionConfiguration)config).showSeeAll ? null : titleBar, contentContainer);
                if(recyclerView != null)
                {
                    recyclerView.setAdapter(adapter);
                }

                //If in double mode create adapter also for second recycler
                if(((MediaSectionConfiguration)config).showSeeAll)
                {
                    // The right column never has a header and uses its own footer view.
                    secondAdapter = createAdapter(null, secondFooterView);
                    if(secondRecyclerView != null)
                    {
                        secondRecyclerView.setAdapter(secondAdapter);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged, leaving whichever adapters were already created in
            // place.
            AppUtils.logException(LOG_TAG + "::setMediaGridAdapter()", e);
        }
    }

    /**
     * Pushes both lists down below the external error view. measure(0, 0) uses unspecified specs,
     * so the view reports its natural height even before layout, and 5 dp is added as a gap. It
     * runs both from initViews and from setEmptyView, since either may come first.
     */
    private void updatePadding()
    {
        if(errorView != null)
        {
            errorView.measure(0, 0);
            int errorViewBottom = errorView.getMeasuredHeight() + ScreenUtils.dpToPx(5);
            if(recyclerView != null)
            {
                recyclerView.setPadding(0, errorViewBottom, 0, 0);
            }

            if(secondRecyclerView != null)
            {
                secondRecyclerView.setPadding(0, errorViewBottom, 0, 0);
            }
        }
    }

    /**
     * Used after a failed load: hides the lists and fills the empty view from errorConfig's title
     * and message. With hideErrorMessages only the loading wheel is hidden and the lists keep
     * their state.
     */
    private void showErrorView()
    {
        if(loadingWheel != null)
        {
            loadingWheel.setVisibility(View.GONE);
        }

        if(config.hideErrorMessages)
        {
            return;
        }

        if(nestedScrollView != null)
        {
            nestedScrollView.setVisibility(View.GONE);
        }

        if(recyclerView != null)
        {
            recyclerView.setVisibility(View.GONE);
        }

        if(emptyView != null && errorConfig != null)
        {
            showError(errorConfig.title, errorConfig.message);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as showErrorView, used when a load succeeds with no sections; the empty view text
     * comes from errorConfig's negativeButtonText and errorCode.
     */
    private void showEmptyView()
    {
        if(loadingWheel != null)
        {
            loadingWheel.setVisibility(View.GONE);
        }

        if(config.hideErrorMessages)
        {
            return;
        }

        if(nestedScrollView != null)
        {
            nestedScrollView.setVisibility(View.GONE);
        }

        if(recyclerView != null)
        {
            recyclerView.setVisibility(View.GONE);
        }

        if(emptyView != null && errorConfig != null)
        {
            showError(errorConfig.negativeButtonText, errorConfig.errorCode);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress()
    {
        // With keepContentWhileLoading the wheel is not shown and the lists stay visible; the
        // empty view is hidden in every case.
        if(loadingWheel != null && !config.keepContentWhileLoading)
        {
            loadingWheel.setVisibility(View.VISIBLE);
        }

        if(recyclerView != null && !config.keepContentWhileLoading)
        {
            recyclerView.setVisibility(View.GONE);
        }

        if(nestedScrollView != null && !config.keepContentWhileLoading)
        {
            nestedScrollView.setVisibility(View.GONE);
        }

        if(emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent()
    {
        super.showContent();

        // Also reveals the nested scroll view, which showProgress and the error views hide and
        // which holds the lists in double mode.
        if(nestedScrollView != null)
        {
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    public void rebuildLayout()
    {
        // Reattaches the existing views to contentLayout for the current displayMode. A view can
        // have only one parent, so every container is emptied first. Does nothing until initLayout
        // has set contentLayout.
        if(contentLayout == null)
        {
            //returns List view has not been initialized
            return;
        }

        contentLayout.removeAllViews();
        doubleListLayout.removeAllViews();
        nestedScrollView.removeAllViews();

        // The two weights of 50 halve the row created with total weight 100. Over-scroll is turned
        // off on both lists, so only the surrounding scroll view shows edge effects.
        if(displayMode == MODE_DOUBLE)
        {
            doubleListLayout.removeAllViews();
            doubleListLayout.addView(recyclerView);
            doubleListLayout.addView(secondRecyclerView);

            recyclerView.setLayoutParams(MediaSectionListUtils.setWeight(recyclerView, 50));
            secondRecyclerView.setLayoutParams(MediaSectionListUtils.setWeight(secondRecyclerView, 50));

            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            secondRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            nestedScrollView.addView(doubleListLayout);
            contentLayout.addView(nestedScrollView);
            MediaGridLayouts.setTopMargin(secondRecyclerView, MediaGridDefaults.defaultLimit);
        }
        else
        {
            contentLayout.addView(recyclerView);
        }

        // Added after the lists so the empty view and loading wheel are drawn over them.
        contentLayout.addView(emptyView);
        contentLayout.addView(loadingWheel);
        MediaGridLayouts.setTopMargin(recyclerView, MediaGridDefaults.defaultLimit);
    }

    //-----------------------------------------------------------------------------------------------------------------
    //Converting
    //-----------------------------------------------------------------------------------------------------------------
    public int getItemCount()
    {
        // Counts the header as a row only in single mode, the same shift onItemSelected applies;
        // for example, 20 items with a title bar in single mode gives 21.
        int value = 0;

        if(displayMode != MODE_DOUBLE && titleBar != null)
        {
            value++;
        }

        if(items != null)
        {
            value += items.size();
        }

        return value;
    }

    public GridLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    public void initLayoutManagers()
    {
        // Each call replaces both managers with fresh one-column GridLayoutManagers; this runs
        // after initViews and again on every orientation change.
        recyclerView.setHasFixedSize(false);
        secondRecyclerView.setHasFixedSize(false);

        int columnSpan = 1;
        layoutManager = new GridLayoutManager(context, columnSpan);
        secondLayoutManager = new GridLayoutManager(context, columnSpan);
        recyclerView.setLayoutManager(layoutManager);
        secondRecyclerView.setLayoutManager(secondLayoutManager);
    }

    /** Initialize scroll listener and add it to list. */
    public void initScrollListener()
    {
        // The listener is bound to the current recyclerView, layoutManager and errorView;
        // hideEmptyState calls this again so paging restarts with a fresh listener.
        scrollListener = new LoadMoreScrollListener(this, recyclerView, layoutManager, errorView);
        recyclerView.setOnScrollListener(scrollListener);
    }

    @Override
    public void onFail()
    {
        // The optional sectionListener hears about the failure before the error view is shown.
        Log.e(LOG_TAG, "Section list download fail");

        if(sectionListener != null)
        {
            sectionListener.onFail();
        }

        showErrorView();
    }

    public void setPageSizeIfValid(int value)
    {
        // Zero and negative values are ignored, keeping the previous page size.
        if(value > 0)
        {
            pageSize = value;
        }
    }

    public void setDoubleListMode(boolean isDoubleMode)
    {
        Log.d(LOG_TAG, "Set double list mode " + isDoubleMode);

        // Rebuilds the layout for the new mode, then redistributes every loaded item, because the
        // one-list and two-column splits differ.
        if(isDoubleMode)
        {
            displayMode = MODE_DOUBLE;
        }
        else
        {
            displayMode = MODE_SINGLE;
        }

        rebuildLayout();
        updateAdapterItems(displayMode == MODE_DOUBLE);
    }

    public void setItemClickListener(NavigationObjectListener listener)
    {
        itemClickListener = listener;
    }

    public void setHeaderView(View headerView)
    {
        // getItemCount and onItemSelected read titleBar directly, so the header offset they apply
        // changes at once.
        titleBar = headerView;

        if(adapter != null)
        {
            adapter.setHeaderView(titleBar);
        }
    }

    public List<SectionItem> convertToItems(NavigationData navigationData)
    {
        // Returns null when there is no data. Null sections are skipped, so the result can be
        // shorter than navigationData.sections.
        if(navigationData == null || navigationData.sections == null)
        {
            return null;
        }

        List<SectionItem> sectionItems = new ArrayList<>();
        for(int i = 0; i < navigationData.sections.size(); i++)
        {
            if(navigationData.sections.get(i) != null)
            {
                sectionItems.add(createItem(navigationData.sections.get(i)));
            }
        }

        return sectionItems;
    }

    public void initLayout(RelativeLayout relativeLayout)
    {
        // Builds the list inside the given container. The order matters: views must exist before
        // layout managers attach, adapters need the footer views, the scroll listener needs the
        // layout manager, and rebuildLayout needs them all. Double mode is chosen only with
        // showSeeAll in landscape; without showSeeAll, displayMode keeps its current value.
        contentLayout = relativeLayout;

        if (((MediaSectionConfiguration)config).showSeeAll)
        {
            boolean isLandscape = ScreenUtils.isLandscape();
            if (isLandscape)
            {
                displayMode = MODE_DOUBLE;
            }
            else
            {
                displayMode = MODE_SINGLE;
            }
        }

        initViews(context);
        initLayoutManagers();
        setMediaGridAdapter2();
        initScrollListener();
        rebuildLayout();
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    //---------------------------------------------------------------------------------------------

    private void loadMissingItems(int position)
    {
        // Loads enough whole pages to reach position and remembers it so onNavigationLoaded can
        // scroll there. Example with pageSize 16, columnCount 2, 32 items and position 40: offset
        // = 32, newPages = (40 - 32) / 16 + 1 = 1, columnCount becomes 3, and 16 items are
        // requested from offset 32.
        Log.d(LOG_TAG, "Must load missing elements to scroll");

        if(items == null)
        {
            Log.wtf(LOG_TAG, "section elements list is null!");
            return;
        }

        pendingScrollPosition = position;

        // columnCount counts the pages requested so far, so the new request starts right after
        // them.
        int offset = columnCount * pageSize;
        int newPages = (position - items.size()) / pageSize + 1;

        columnCount += newPages;

        if(scrollListener != null)
        {
            scrollListener.setCurrentPage(columnCount);
        }
        loadContent(offset, newPages * pageSize);
    }

    /**
     * Shows or hides only the main adapter's footer wheel; the right column's footer is left as it
     * is.
     */
    public void setAdapterLoading(boolean isLoading)
    {
        if(adapter != null)
        {
            adapter.setFooterVisible(isLoading);
        }

        if(recyclerView != null)
        {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    //---------------------------------------------------------------------------------------------
    //Loading
    //---------------------------------------------------------------------------------------------

    /** Calls content loader to get first page of media section list. */
    @Override
    public void showEmptyState()
    {
        loadPage(1);
    }

    /** Calls content loader to get (given) page of media section list. */
    void loadPage(int page)
    {
        Log.d(LOG_TAG, "Load section content for page: " + page);
        // Pages start at 1: page 3 with pageSize 16 requests 16 items from offset 32, and
        // columnCount records the page so later requests continue after it.
        columnCount = page;

        int offset = (page-1) * pageSize;
        int count = pageSize;
        loadContent(offset, count);
    }

    public int getSpanCount(boolean upperEdge)
    {
        // Returns a list position to restore after a layout change. With showSeeAll in portrait it
        // is found from the scroll view and both managers; otherwise it is the first or last
        // visible item of the main list, chosen by upperEdge.
        boolean isLandscape = ScreenUtils.isLandscape();

        if(((MediaSectionConfiguration)config).showSeeAll && !isLandscape)
        {
            return MediaSectionListUtils.findDoubleListPosition(nestedScrollView, layoutManager, secondLayoutManager, getItemCount());
        }
        else
        {
            return MediaSectionListUtils.getEdgeVisiblePosition(layoutManager, upperEdge);
        }

    }

    //---------------------------------------------------------------------------------------------
    //Callbacks handling
    //---------------------------------------------------------------------------------------------

    @Override
    public void onNavigationUpdated(NavigationData navigationData)
    {
        // A missing result counts as a failure; an empty sections list is still a success and
        // leads to the empty view below.
        if(navigationData == null || navigationData.sections == null)
        {
            onFail();
            return;
        }

        if(sectionListener != null)
        {
            sectionListener.onNavigationUpdated(navigationData);
        }

        // Navigation objects are stored first, so previousColumnCount already holds their count
        // for the footer check.
        setNavigationObjects(navigationData.navigationObjects);
        int itemCount = navigationData.sections == null ? 0 : navigationData.sections.size();
        Log.d(LOG_TAG, "Media section download success for type, downloaded " + itemCount + " elements");
        appendItems(navigationData);
        // The footer stays visible while this response has fewer sections than there are
        // navigation objects, for example 16 sections against 40 objects.
        setAdapterLoading(itemCount < previousColumnCount);

        if(itemCount > 0)
        {
            showContent();
        }
        else
        {
            showEmptyView();
        }
    }

    /**
     * Converts a response and appends it to items and to the adapters without resetting them.
     * Callers reject null sections first, so newItems is not null here. In double mode only the
     * new batch is split across the two columns and added to each.
     */
    private void appendItems(NavigationData navigationData)
    {
        List<SectionItem> newItems = convertToItems(navigationData);

        if(config.expandAllItems)
        {
            //Set all loaded items to be expanded
            MediaSectionListUtils.setAllItemsExpanded(newItems);
        }

        //Since we can use update after clearing data in position we must ensure elements field exist
        if(items == null)
        {
            items = new ArrayList<>();
        }
        items.addAll(newItems);

        if(displayMode == MODE_DOUBLE)
        {
            Pair dividedItems = MediaGridLayouts.splitIntoColumns(newItems);
            if(dividedItems != null)
            {
                MediaSectionListUtils.addItemsAndNotify(adapter, (List) dividedItems.first);
                MediaSectionListUtils.addItemsAndNotify(secondAdapter, (List) dividedItems.second);
            }
            else
            {
                Log.w(LOG_TAG, "Divided list null, not setting double adapters D:");
            }
        }
        else
        {
            MediaSectionListUtils.addItemsAndNotify(adapter, newItems);
        }
    }

    //---------------------------------------------------------------------------------------------
    //Init
    //---------------------------------------------------------------------------------------------

    /** Create all views used by the list. */
    private void initViews(Context context)
    {
        // Creates every view the layout uses; rebuildLayout decides later which are attached.
        // titleText and emptyText, found in the empty view, are where showError writes.
        // contentContainer and secondFooterView become the footers of the two adapters. Item
        // animations are turned off on the main list only.
        nestedScrollView = MediaGridLayouts.createNestedScrollView(context);
        recyclerView = MediaGridLayouts.createRecyclerView(context);
        secondRecyclerView = MediaGridLayouts.createRecyclerView(context);
        recyclerView.setItemAnimator(null);

        // Applies the padding now that the recycler views exist, in case setEmptyView ran earlier.
        updatePadding();

        doubleListLayout = MediaGridLayouts.createWeightedRow(context, 100);
        loadingWheel = MediaGridLayouts.createLoadingWheel(context, titleBar != null);

        // Clicks in the empty view reach this fragment through ReloadClickListener.
        emptyView = MediaGridLayouts.createEmptyView(context, new ReloadClickListener(this));
        titleText = (TextView)emptyView.findViewById(R.id.error_text_view);
        emptyText = (TextView)emptyView.findViewById(R.id.error_secondary_text_view);
        emptyView.setVisibility(View.GONE);

        contentContainer = LayoutInflater.from(context).inflate(R.layout.media_adapter_footer_loading_wheel, null, false);
        secondFooterView = LayoutInflater.from(context).inflate(R.layout.media_adapter_footer_loading_wheel, null, false);
    }

    //---------------------------------------------------------------------------------------------
    //Lifecycle
    //---------------------------------------------------------------------------------------------

    @Override
    public void reset()
    {
        // Cancels any running load and releases the list views, main adapter, scroll view and
        // context. initLayout creates views with context, so context has to be set again before it
        // runs.
        if(loadTask != null)
        {
            loadTask.cancel(true);
        }
        loadTask = null;

        if(recyclerView != null)
        {
            recyclerView.removeAllViews();
        }

        if(secondRecyclerView != null)
        {
            secondRecyclerView.removeAllViews();
        }

        recyclerView = null;
        secondRecyclerView = null;

        adapter = null;
        nestedScrollView = null;
        context = null;
    }

    @Override
    public void loadContent()
    {
        // Fetches nothing: it only asks both adapters to redraw their current items.
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        if(secondAdapter != null)
        {
            secondAdapter.notifyDataSetChanged();
        }
    }

    //---------------------------------------------------------------------------------------------

    @Override
    protected void hideEmptyState()
    {
        // Resets paging to its start: no navigation objects, no pages, no items. The running task
        // is cancelled so a late result is not appended, and a new scroll listener starts its page
        // count over.
        navigationObjects = null;
        columnCount = 0;
        previousColumnCount = 0;
        items = null;

        if (loadTask != null)
        {
            loadTask.cancel(true);
        }

        MediaSectionListUtils.clearAdapter(adapter);
        MediaSectionListUtils.clearAdapter(secondAdapter);

        initScrollListener();
    }

    private void setNavigationObjects(List<NavigationObject> value)
    {
        // The same list is shared with both adapters; a null value still reaches them but leaves
        // previousColumnCount unchanged.
        navigationObjects = value;

        if (adapter != null)
        {
            adapter.setNavigationObjects(navigationObjects);
        }

        if(secondAdapter != null)
        {
            secondAdapter.setNavigationObjects(navigationObjects);
        }

        if (value != null)
        {
            previousColumnCount = value.size();
        }
    }

    //---------------------------------------------------------------------------------------------
    //Loading & loaders
    //---------------------------------------------------------------------------------------------

    /** Calls content loader to get given part of section list. */
    private void loadContent(int offset, int count)
    {
        // Requests count items starting at offset, with negative offsets clamped to 0. Only a load
        // from offset 0 shows the progress view; later pages rely on the footer wheel. Any running
        // task is cancelled so only the newest request delivers results. The current
        // navigationObjects are passed along; they are null before the first response and after
        // hideEmptyState.
        Log.d(LOG_TAG, "Load section content offset: " + offset + ", limit: " + count);

        if(offset < 0)
        {
            offset = 0;
        }

        if(offset == 0)
        {
            showProgress();
        }

        if (loadTask != null)
        {
            loadTask.cancel(true);
        }
        loadTask = new SectionContentTask(navigationObjects, (SectionContentLoader)contentLoader, this, offset, count);
        loadTask.execute();
    }

    /** Show error message basing on result received by loader. */
    public void showError(String errorTitle, String errorMessage)
    {
        // With hideErrorMessages both text lines are hidden whatever the arguments; otherwise a
        // null argument hides its own line.
        if(config.hideErrorMessages)
        {
            //Hide error messages
            titleText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            return;
        }

        if (errorTitle != null)
        {
            titleText.setText(errorTitle);
            titleText.setVisibility(View.VISIBLE);
        }
        else
        {
            titleText.setVisibility(View.GONE);
        }

        if (errorMessage != null)
        {
            emptyText.setText(errorMessage);
            emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyView(View view)
    {
        // Stores the external view as errorView, separate from the internal emptyView, and shifts
        // the lists below it.
        errorView = view;
        updatePadding();
    }

    //---------------------------------------------------------------------------------------------

    private SectionAdapter createAdapter(View header, View footer)
    {
        // Every adapter gets the same config, span counts and click listener, has this fragment as
        // callbacks, and starts with its footer hidden. itemClickListener is read only here, so
        // setItemClickListener must be called before initLayout to reach the adapters.
        SectionAdapter sectionAdapter = new SectionAdapter(context, config, header, footer, spanCounts);
        sectionAdapter.setSelectionListener(itemClickListener);
        sectionAdapter.setCallbacks(this);
        sectionAdapter.setFooterVisible(false);
        return sectionAdapter;
    }

    //---------------------------------------------------------------------------------------------
    //Media section item
    //---------------------------------------------------------------------------------------------

    public SectionItem createItem(UiSection section)
    {
        // Returns null for a null section. The item's grid adapter is built for the device type
        // and orientation at the moment of creation.
        if(section == null)
        {
            return null;
        }

        SectionItem sectionItem = new SectionItem(context, config, section, spanCounts, itemCounts);
        sectionItem.createGridAdapter(ScreenUtils.isTablet(), ScreenUtils.isLandscape());

        return sectionItem;
    }

    //---------------------------------------------------------------------------------------------
    //Setters & getters
    //---------------------------------------------------------------------------------------------

    public void setSectionListener(NavigationListener sectionListener)
    {
        // Optional; when set, it receives each success and failure callback before this list
        // handles it.
        this.sectionListener = sectionListener;
    }

    //---------------------------------------------------------------------------------------------
    //Callbacks
    //---------------------------------------------------------------------------------------------

    @Override
    public void onNavigationLoaded(NavigationData navigationData)
    {
        // A missing or empty page ends paging. onNextPageFailed clears the pending scroll and hides the
        // footer.
        if(navigationData == null || navigationData.sections == null
                || navigationData.sections.isEmpty())
        {
            onNextPageFailed();
            return;
        }
        // Read after the empty check, so itemCount is at least 1 from here on.
        int itemCount = navigationData.sections.size();

        if(sectionListener != null)
        {
            sectionListener.onNavigationLoaded(navigationData);
        }

        setNavigationObjects(navigationData.navigationObjects);

        Log.d(LOG_TAG, "Media section download next page success, downloaded " + itemCount + " elements");
        appendItems(navigationData);
        // The footer stays while fewer items are loaded than there are navigation objects; for
        // example, 32 items against 50 objects keeps it visible.
        setAdapterLoading(items.size() < previousColumnCount && itemCount > 0);

        // Finishes a scroll started by loadMissingItems. The stored position already includes the
        // header shift, and onItemSelected adds it again, so it is taken off first; a request for
        // 40 was stored as 41 and is replayed as 40.
        if(pendingScrollPosition > 0)
        {
            onItemSelected(titleBar != null && displayMode != MODE_DOUBLE ? pendingScrollPosition - 1 : pendingScrollPosition);
            pendingScrollPosition = -1;
        }
    }

    @Override
    public void onNextPageFailed()
    {
        // Drops any pending scroll so a later page does not move the list, notifies the optional
        // listener, and hides the footer.
        pendingScrollPosition = -1;

        if(sectionListener != null)
        {
            sectionListener.onNextPageFailed();
        }

        setAdapterLoading(false);
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public void onItemSelected(int position)
    {
        // Scrolls to a data position. If that position is not loaded yet, the needed pages are
        // requested and the scroll is replayed once they arrive.
        int dataSize = items != null ? items.size() : 0;

        if(titleBar != null && displayMode != MODE_DOUBLE)
        {
            //Increase position since element is not displayed in list, but on header
            position++;
            dataSize++;
        }

        Log.d(LOG_TAG, "Scroll to position " + position + ", elements count: " + dataSize + ", double mode " + ((MediaSectionConfiguration) config).showSeeAll);

        // Example in single mode with a header and 20 items: position 20 becomes 21 and dataSize
        // becomes 21, so the missing items are loaded first.
        if (dataSize <= position)
        {
            loadMissingItems(position);
        }
        else
        {
            // In double mode, positions alternate between columns: even ones are on the left and
            // odd ones on the right, each at row position / 2. Position 5 scrolls the right list
            // to row 2.
            if(displayMode == MODE_DOUBLE)
            {

                if(position % 2 == 0)
                {
                    //On left side
                    MediaSectionListUtils.scrollToPosition(nestedScrollView, layoutManager, position / 2);
                }
                else
                {
                    //On right side
                    MediaSectionListUtils.scrollToPosition(nestedScrollView, secondLayoutManager, position / 2);
                }
            }
            else
            {
                // Places the target item at the top edge of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onColumnCountChanged(int columnCount, boolean isLandscape)
    {
        // Keeps the same item in view across an orientation change. Returns early if the list was
        // never built or was reset. The position is read before initLayoutManagers replaces both
        // managers, because the new ones hold no scroll state.
        Log.d(LOG_TAG, "Handle orientation change!");
        if(recyclerView == null)
        {
            return;
        }

        int itemPosition = getSpanCount(isLandscape);

        // Only showSeeAll lists switch between one and two columns.
        if(((MediaSectionConfiguration)config).showSeeAll)
        {
            setDoubleListMode(ScreenUtils.isLandscape());
        }

        releaseAdapters();

        initLayoutManagers();
        onItemSelected(itemPosition);
    }
}
