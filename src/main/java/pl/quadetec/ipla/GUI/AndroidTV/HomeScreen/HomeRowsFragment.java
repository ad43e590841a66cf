/*
 * Fills a Leanback rows screen on the TV home screen with rows of media cards for one of several
 * screen types, chosen from the fragment arguments. After the activity is created, loadSections
 * picks a section loader for the type and runs it through a SectionContentTask. The callbacks
 * onNavigationUpdated and onNavigationLoaded build ListRows into rowsAdapter, while onFail,
 * onRefresh and onNextPageFailed switch the host to its retry layout and send an app event. Each
 * selection change resets the view padding, schedules a delayed background image from the selected
 * card's artwork, and can start further loading when focus nears the last rows or the
 * third-to-last card of a category row. The paging fields loadedCount, totalCount,
 * pendingSelection, limitOverride and loadingMore are shared state that resetState clears before
 * every full load.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.session.StatusCodeMapper;
import app.domain.product.BundleRepository;
import app.domain.product.PacketRepository;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header.ThumbnailHeaderItem;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardAction;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardClickHelper;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.FilterSettings;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ScrimDrawable;
import pl.quadetec.ipla.GUI.Common.LayoutTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.CategorySectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.LiveSectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.PackListSectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.SectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.SectionContentTask;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.StaffRecommendationsSectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.TVChannelsSectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.TvCategorySectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.UserMediaSectionContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationCallback;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.Media.MyVideoRow;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.FavoritesManager;
import pl.quadetec.ipla.Utils.RateLimiter;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.tv.MyPurchaseSectionContentLoader;

/**
 * Section tasks report back through the overridden callbacks below, and the host activity reaches
 * the fragment through the RowsFragmentContract methods.
 */
public class HomeRowsFragment extends RowsFragment implements NavigationCallback, NavigationListener, RowsFragmentContract {

    /**
     * Tag used for every DebugLog call in this fragment.
     */
    static final String LOG_TAG = "v";

    /**
     * Row type codes are read from the "rowsFragmentType" argument. Each one picks a branch in
     * loadSections and is passed to StatusCodeMapper.mapStatusError when app events are sent.
     */
    public static final int ROW_TYPE_HOME = 0;

    /**
     * The category type is the only one that gets an extra options row at index 0 (see
     * getOptionsRowCount).
     */
    public static final int ROW_TYPE_CATEGORY = 1;

    public static final int ROW_TYPE_CHANNELS = 2;

    public static final int ROW_TYPE_LIVE = 3;

    public static final int ROW_TYPE_PACKS = 4;

    /**
     * The settings type builds its row locally in showSettingsRows and starts no loader.
     */
    public static final int ROW_TYPE_SETTINGS = 5;

    public static final int ROW_TYPE_MY_VIDEO = 6;

    /**
     * Content for this type loads only while the user is logged in.
     */
    public static final int ROW_TYPE_MY_PURCHASE = 7;

    /**
     * Page limit used while useDefaultLimit is set or there are no navigation objects;
     * getPageLimit returns 4 unless limitOverride replaces it.
     */
    private static final int DEFAULT_PAGE_SIZE = 4;

    /**
     * Limit for the channel, live and pack loaders; the same value is also passed to setDelay of
     * the user media loader.
     */
    private static final int LARGE_LIMIT = 1000;

    /**
     * Limit for the home, my video and my purchase loaders, and the item limit for the category
     * loader.
     */
    private static final int SMALL_LIMIT = 100;

    private static final boolean ENABLE_FLAG = false;


    /**
     * What's currently loaded
     */
    int rowsType;

    /**
     * Category to load
     */
    int categoryId;


    /**
     * Set by setNavigation. Its size becomes totalCount, and it is also the page size once
     * useDefaultLimit is false.
     */
    List<NavigationObject> navigationObjects;

    /**
     * While true, pages use DEFAULT_PAGE_SIZE instead of the size of navigationObjects.
     */
    private boolean useDefaultLimit = true;

    /**
     * Bound to the looper of the thread that constructs the fragment; RefreshTask uses it to get
     * from the Timer thread back onto that looper.
     */
    private final Handler handler = new Handler();

    /**
     * Stays null until prepareBackground succeeds, and both background methods return early while
     * it is null.
     */
    android.support.v17.leanback.app.BackgroundManager backgroundManager;

    /**
     * Artwork URL of the last selected card, requested at 1920x1080. Selecting a non-card item
     * sets it to null, which skips the image load.
     */
    URI backgroundUri;

    Drawable defaultBackground;

    /**
     * Debounce timer for background changes. It is replaced on every selection, and cancelled in
     * onDestroy and once the image load starts.
     */
    private Timer refreshTimer;

    /**
     * False when prepareBackground threw, so onResume tries again.
     */
    private boolean backgroundReady;

    /**
     * Row index to select once rows arrive, or -1 for none. resetState sets it to the options row
     * count; selectRow sets it to the requested row.
     */
    private int pendingSelection = -1;

    /**
     * Set only after onNavigationUpdated has built the rows, and cleared by resetState.
     * onActivityCreated uses it to skip a reload.
     */
    private boolean contentLoaded = false;

    /**
     * Passed to every ordinary CardPresenter; it also stops addSections from enabling card
     * details.
     */
    private boolean forceFullRows = false;

    private boolean dataReceived;

    /**
     * Sum of the pageOffset values from the loaded pages. It is the offset that getPageOffset
     * hands to the next task.
     */
    private int loadedCount = 0;

    /**
     * Number of rows expected, taken from the navigation list size or from
     * navigationData.pageLimit. Row paging stops once the content rows reach it.
     */
    private int totalCount = 0;

    /**
     * Stops a second row page load while one is in flight. It is cleared by onNavigationLoaded,
     * onNextPageFailed and resetState.
     */
    private boolean loadingMore = false;

    /**
     * Task for full section loads; startLoading and resetState cancel the old one before replacing
     * it.
     */
    private SectionContentTask contentTask;

    /**
     * Task that appends more cards to one category row; a new request cancels the previous one.
     */
    private SectionContentTask paginationTask;

    /**
     * Set by onRefresh and cleared by setNavigation. While set, retry does a full load instead of
     * the next page.
     */
    private boolean navigationFailed = false;

    /**
     * Read from the "homeScreenFragmentPosition" argument; stays -1 when there are no arguments.
     */
    private int headerPosition = -1;

    /**
     * When set, the next onResume reloads the content. Home rows set it on every resume.
     */
    private boolean needsRefresh;

    /**
     * Set by selectRow so that the next task's limit reaches the requested row. startLoading
     * resets it to 0, so it affects exactly one task.
     */
    private int limitOverride = 0;

    /**
     * Card type for ordinary rows. loadSections sets it before any presenter is built from it.
     */
    private int cardType;

    /**
     * Row list backing the grid. It is replaced in onNavigationUpdated and showSettingsRows, and
     * it is null until one of them runs, which is why many methods check it.
     */
    private android.support.v17.leanback.widget.ArrayObjectAdapter rowsAdapter;

    List<Navigation.FilterList> filterLists;

    /**
     * Filled by AndroidInjection in onCreate and handed to the my purchase loader.
     */
    @javax.inject.Inject
    BundleRepository bundleRepository;

    /**
     * Filled by AndroidInjection in onCreate and handed to the pack list loader.
     */
    @javax.inject.Inject
    PacketRepository packetRepository;

    /**
     * Built with 300000L; acquire is called right after the first load starts in
     * onActivityCreated.
     */
    RateLimiter rateLimiter = new RateLimiter(300000L);

    /**
     * Loading wheel that selectRow adds while the requested row is not loaded yet.
     */
    LoadingWheelFragment loadingFragment;

    /**
     * Number of sections skipped because they had no items. loadMoreItems adds it back when
     * mapping a row position to a section.
     */
    private int emptyRowCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate so that the repositories are set before any later
        // lifecycle code can use them.
        dagger.android.AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        View view = super.onCreateView(inflater, container, savedState);

        // Without arguments, categoryId and rowsType stay 0, so the fragment behaves as
        // ROW_TYPE_HOME.
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryID");
            rowsType = getArguments().getInt("rowsFragmentType");

            // For this one category id the rows are forced to full width and pages keep the
            // default size.
            if (categoryId == 119647) {
                useDefaultLimit = true;
                forceFullRows = true;
            }

            // Bundle.getInt returns 0 when the key is missing.
            headerPosition = getArguments().getInt("homeScreenFragmentPosition");
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The background is prepared and the listeners are set before the padding is computed and
        // loading starts.
        prepareBackground();

        setupListeners();

        // This only sets the view padding from the current selection.
        reloadContent();

        // contentLoaded is true only when this instance already built its rows, so the grid is
        // shown without loading again.
        if (!contentLoaded) {
            showContent(false);
            loadContent();
            rateLimiter.acquire();
        } else {
            showContent(true);
        }

        // Navigation events are sent only on a fresh creation, not when restoring from saved
        // state. Category events carry the category id, home events with no source view carry
        // neither value, and all other events carry the source view id.
        if (savedInstanceState == null) {
            int sourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
            if (rowsType == ROW_TYPE_CATEGORY) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                        rowsType), sourceViewId, null, categoryId));
            } else if (rowsType == ROW_TYPE_HOME && sourceViewId == -1) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(rowsType)));
            } else {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                        rowsType), sourceViewId));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a pending background change so it cannot run after the fragment is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * BackgroundManager is fetched per activity and attached to the window only if not yet
     * attached. Any exception leaves backgroundReady false, so onResume will try again.
     */
    private void prepareBackground() {
        try {
            backgroundManager = android.support.v17.leanback.app.BackgroundManager.getInstance(getActivity());
            defaultBackground = getResources().getDrawable(R.drawable.default_background);
            if (!backgroundManager.isAttached()) {
                backgroundManager.attach(getActivity().getWindow());
            }
            backgroundReady = true;
        } catch (Exception e) {
            backgroundReady = false;
        }
    }

    /**
     * Called when a load fails. It shows the retry layout and reports "Download failed" with error
     * code -1, using the same three event shapes as onActivityCreated.
     */
    @Override
    public void onFail() {
        DisplayError();

        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Download failed";

        int sourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
        if (rowsType == ROW_TYPE_CATEGORY) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), sourceViewId, null, categoryId, null, null, null, null, null, backendErrorInfo));
        } else if (rowsType == ROW_TYPE_HOME && sourceViewId == -1) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), null, null, null, null, null, null, null, null, backendErrorInfo));
        } else {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), sourceViewId, null, null, null, null, null, null, null, backendErrorInfo));
        }
    }

    /**
     * Home rows reload on every resume; other types reload only after setNeedsRefresh flagged
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!backgroundReady) {
            prepareBackground();
        }

        if (rowsType == ROW_TYPE_HOME) {
            needsRefresh = true;
        }

        if (needsRefresh) {
            refreshContent();
        }

        updateBackgroundImage();
    }

    /**
     * Hides the grid behind the loading state and starts a full load; needsRefresh is cleared only
     * after the load has started.
     */
    public void refreshContent() {
        DebugLog.verbose(LOG_TAG, "reload content for type " + rowsType);

        showContent(false);

        loadContent();

        needsRefresh = false;
    }

    /**
     * Delegates to reloadContent, which only recomputes padding; no rows are removed.
     */
    @Override
    public void clearContent() {
        reloadContent();
    }

    /**
     * Sets the view padding from the selection. With the first row selected and holding a promo
     * box, top padding is 75dp and the left padding centres the box. With a first row that is not
     * a promo box, top is 100dp and left is 0. Any row past the first gets a top padding of 0.
     */
    @Override
    public void reloadContent() {

        // Before the view exists there is nothing to pad.
        if (getView() == null) {
            return;
        }

        int selPos = getSelectedPosition();

        int topPadding;
        int leftPadding;

        if (isPromoBoxRowSelected()) {
            topPadding = selPos == 0 ? ScreenUtils.dpToPx(75) : 0;
            leftPadding = computeLeftPadding();
        } else {
            topPadding = selPos == 0 ? ScreenUtils.dpToPx(100) : 0;
            leftPadding = ScreenUtils.dpToPx(0);
        }
        getView().setPadding(leftPadding, topPadding, ScreenUtils.dpToPx(0), 0);
    }

    /**
     * getPresenter(null) works because each row adapter holds a single presenter for all items.
     * Any failure, such as a null adapter, a non-ListRow row, a wrong cast or a bad index, counts
     * as not a promo row.
     */
    private boolean isPromoBoxRowSelected() {
        try {
            ListRow selectedRow = (ListRow) rowsAdapter.get(getSelectedPosition());
            android.support.v17.leanback.widget.ArrayObjectAdapter selectedAdapter = (android.support.v17.leanback.widget.ArrayObjectAdapter) selectedRow.getAdapter();
            CardPresenter firstCardPresenter = (CardPresenter) selectedAdapter.getPresenter((Object) null);

            // CARD_TYPE_PROMO is the presenter type that addSections gives promo sections.
            return firstCardPresenter != null && firstCardPresenter.getCardType() == CardPresenter.CARD_TYPE_PROMO;
        } catch (Exception e) {
            return false;
        }
    }

    // Centers the promo box horizontally when the first row holds one
    private int computeLeftPadding() {
        // Width of the first row's card presenter, or 0 when it cannot be read.
        int promoBoxWidth = getPromoBoxWidth();

        if (promoBoxWidth > 0) {
            int rowPadding = ScreenUtils.dpToPx(50);

            // The cast requires the host to be a TvHomeScreenActivity.
            int drawerOffset = ((TvHomeScreenActivity) getActivity()).getDrawerOffset(false);

            // Example: screen 1920, promo 1200, drawer offset 120, and 50dp taken as 75px gives
            // (1920-1200-120)/2 - 75 = 225.
            return ((ScreenUtils.getScreenWidth() - promoBoxWidth - drawerOffset) / 2) - rowPadding;
        } else {
            return ScreenUtils.dpToPx(40);
        }
    }

    /**
     * Reads the card width from the first row's single presenter whether or not that row is a
     * promo box. It returns 0 on any exception or when there is no presenter.
     */
    private int getPromoBoxWidth() {
        try {
            ListRow firstRow = (ListRow) rowsAdapter.get(0);
            android.support.v17.leanback.widget.ArrayObjectAdapter firstRowAdapter = (android.support.v17.leanback.widget.ArrayObjectAdapter) firstRow.getAdapter();
            CardPresenter cardPresenter = (CardPresenter) firstRowAdapter.getPresenter((Object) null);

            return cardPresenter == null ? 0 : cardPresenter.getCardWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isDrawerOpen() {
        return ((TvHomeScreenActivity) getActivity()).isDrawerOpen();
    }

    /**
     * Returns true when the first row is selected, not when loading has finished; the selection
     * listener uses it to show the host chrome.
     */
    @Override
    public boolean isContentLoaded() {
        return getSelectedPosition() == 0;
    }

    /**
     * The pending timer is cancelled here because the image load has already been started by this
     * call.
     */
    protected void updateBackgroundImage() {
        if (backgroundManager == null) {
            return;
        }

        if (backgroundUri != null) {
            // Universal Image Loader fetches the image asynchronously and reports back to
            // ImageLoadListener.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(backgroundUri.toString(), new ImageLoadListener(this));
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Reacts to every focus change in the grid; it drives padding, chrome visibility, background
     * and all further loading.
     */
    private final class ItemSelectionListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

            // Padding depends on whether the first row is selected, so it is recomputed on each
            // move.
            reloadContent();

            // Chrome is shown on the first row and hidden elsewhere, except while the drawer is
            // open.
            if (isContentLoaded()) {
                if (getActivity() instanceof TvHomeScreenActivity) {
                    ((TvHomeScreenActivity) getActivity()).setChromeVisible(true);
                }
            } else if (getActivity() instanceof TvHomeScreenActivity && !((TvHomeScreenActivity) getActivity()).isDrawerOpen()) {
                ((TvHomeScreenActivity) getActivity()).setChromeVisible(false);
            }

            // A null item leaves both the background and its timer untouched.
            if (item != null) {
                if (item instanceof MediaCardItem) {
                    try {
                        if (((MediaCardItem) item).getArtwork() != null) {
                            backgroundUri = URI.create((((MediaCardItem) item).getArtwork()).getUrl(1920, 1080, false));
                        }
                    } catch (Exception e) {
                        // the previous background stays when the artwork URL is invalid
                    }
                } else {
                    backgroundUri = null;
                }

                // Delays the change by 500 ms so that fast scrolling triggers only one image load.
                scheduleBackgroundUpdate();
            }

            // Row paging starts when focus is on one of the last two rows and fewer content rows
            // exist than totalCount. Example: a category with 5 rows, including the options row,
            // and totalCount 10 gives 4 < 10, so selecting row 3 or 4 starts the load.
            if (isNearLastRow() && rowsAdapter != null && (rowsAdapter.size() - getOptionsRowCount()) < totalCount && !loadingMore) {
                DebugLog.verbose(LOG_TAG, "last row selected");
                loadingMore = true;

                // These types return before loading. The flag set above still blocks row paging
                // until resetState, onNavigationLoaded or onNextPageFailed clears it.
                if (rowsType == HomeRowsFragment.ROW_TYPE_PACKS || rowsType == HomeRowsFragment.ROW_TYPE_SETTINGS ||
                        rowsType == HomeRowsFragment.ROW_TYPE_LIVE) {
                    return;
                }
                loadNextPage();
            } else if (shouldLoadMore(item)) {
                loadMoreItems();
            }

            // While a page is loading, the pagination indicator shows only on the last row.
            if (loadingMore) {
                if (isLastRowSelected()) {
                    setPaginationVisible(true);
                } else {
                    setPaginationVisible(false);
                }
            }
        }
    }

    /**
     * With an empty adapter the bound is -1, so any selection counts as the last row.
     */
    private boolean isLastRowSelected() {
        if (rowsAdapter == null) {
            return false;
        } else {
            return getSelectedPosition() >= (rowsAdapter.size() - 1);
        }
    }

    /**
     * Example: with 6 rows, positions 4 and 5 count as near the last row.
     */
    private boolean isNearLastRow() {
        if (rowsAdapter == null) {
            return false;
        } else {
            return getSelectedPosition() >= (rowsAdapter.size() - 2);
        }
    }

    /**
     * True only on category screens, outside the row whose title matches getNewestVodsTitle
     * (compared ignoring case), and when the item is the row's pagination anchor. The options row
     * has a null header name, so equalsIgnoreCase throws and the catch returns false.
     */
    private boolean shouldLoadMore(Object object) {
        try {
            if (object != null && object instanceof MediaCardItem && rowsType == ROW_TYPE_CATEGORY) {
                MediaCardItem mediaCardItem = (MediaCardItem) object;

                ListRow selectedRow = (ListRow) rowsAdapter.get(getSelectedPosition());

                String unwatchedTitle = CategorySectionContentLoader.getNewestVodsTitle();
                String setSection = selectedRow.getHeaderItem().getName();
                boolean sectionOK = !(setSection.equalsIgnoreCase(unwatchedTitle));
                return sectionOK && isPaginationAnchor(mediaCardItem);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The selected row is read again from the current selection; the task appends its result to
     * that row's adapter.
     */
    private void loadMoreItems() {
        ListRow selectedRow = (ListRow) rowsAdapter.get(getSelectedPosition());
        android.support.v17.leanback.widget.ArrayObjectAdapter selectedAdapter = (android.support.v17.leanback.widget.ArrayObjectAdapter) selectedRow.getAdapter();

        // Example: selected row 4, one options row and one skipped empty section give 4 - 1 - 1 +
        // 1 = 3, which is passed to the task as its position.
        int position = getSelectedPosition() - getOptionsRowCount() - 1 + emptyRowCount;

        // Offset rounded up to a multiple of 30 items
        int index = (int) (Math.ceil(selectedAdapter.size() / 30.0) * 30.0);

        // Cancelling the previous request leaves only one append in flight.
        if (paginationTask != null) {
            paginationTask.cancel(true);
        }

        // Example: a row with 45 cards requests from offset ceil(45/30)*30 = 60; a row with 30
        // cards requests from 30.
        paginationTask = new SectionContentTask(createCategoryLoader(index),
                new PaginationFailListener(this,selectedAdapter), position, 1);

        paginationTask.execute();

        DebugLog.verbose(LOG_TAG, "Load more items for row " + selectedRow.getHeaderItem().getName() + " at position " + getSelectedPosition());
    }

    /**
     * The limit is 4 while useDefaultLimit is set, otherwise the number of navigation objects.
     * After the first page, pendingSelection is cleared so that later pages do not move focus.
     */
    private void loadNextPage() {
        int limit = useDefaultLimit ? DEFAULT_PAGE_SIZE : navigationObjects.size();

        if (loadedCount > 0) {
            pendingSelection = -1;
        }

        loadPage(loadedCount, limit);
    }

    /**
     * Appends a page of rows. If rowsAdapter does not exist yet, the page is dropped.
     */
    @Override
    public void onNavigationLoaded(NavigationData navigationData) {
        if (rowsAdapter == null) {
            return;
        }

        // loadedCount moves forward by the offset reported with the page.
        loadedCount += navigationData.pageOffset;
        addSections(navigationData.sections);

        loadingMore = false;

        setPaginationVisible(false);

        // selectPosition with forceAnimation resets pendingSelection, so the selection is applied
        // only once.
        if (pendingSelection >= 0) {
            selectPosition(pendingSelection, 10, true, false);
        }
    }

    /**
     * Clears the paging state so that paging can be tried again, hides the indicator and reports
     * "Download more failed".
     */
    @Override
    public void onNextPageFailed() {
        loadingMore = false;

        setPaginationVisible(false);

        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Download more failed";

        int sourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
        if (rowsType == ROW_TYPE_CATEGORY) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), sourceViewId, null, categoryId, null, null, null, null, null, backendErrorInfo));
        } else if (rowsType == ROW_TYPE_HOME && sourceViewId == -1) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), null, null, null, null, null, null, null, null, backendErrorInfo));
        } else {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), sourceViewId, null, null, null, null, null, null, null, backendErrorInfo));
        }
    }

    /**
     * Enabling focus means the host stops blocking focus for its descendants.
     */
    final void setFocusEnabled(boolean value) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).setBlockDescendantFocus(!value);
        }
    }

    // True when the item is the third card from the end of the selected row
    private boolean isPaginationAnchor(MediaCardItem object) {
        if (rowsAdapter != null && object != null) {
            try {
                // Identity comparison below means the item must be the same MediaCardItem instance
                // stored in the row.
                ListRow selectedRow = (ListRow) rowsAdapter.get(getSelectedPosition());
                android.support.v17.leanback.widget.ArrayObjectAdapter selectedAdapter = (android.support.v17.leanback.widget.ArrayObjectAdapter) selectedRow.getAdapter();

                if (selectedAdapter.size() > 2) {
                    // Example: a row of 10 cards gives position 9, so the anchor is the card at
                    // index 7. Rows of two cards or fewer never have an anchor.
                    int position = selectedAdapter.size() - 1;
                    MediaCardItem anchorObject = (MediaCardItem) selectedAdapter.get(position - 2);

                    return anchorObject == object;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    // The category view starts with an extra options row
    private int getOptionsRowCount() {
        if (rowsType == ROW_TYPE_CATEGORY) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getRowsType() {
        return rowsType;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    /**
     * Reads the argument again; it returns -1 without arguments, whereas rowsType stays 0 in that
     * case.
     */
    public int getFragmentType() {
        if (getArguments() != null) {
            return getArguments().getInt("rowsFragmentType");
        }

        return -1;
    }

    /**
     * Shows the retry spinner. A full load runs after a navigation failure and always for category
     * and live; other types fetch the next page.
     */
    public void retry() {
        setRetryLoadingVisible(true);

        if (navigationFailed || rowsType == ROW_TYPE_CATEGORY
                || rowsType == ROW_TYPE_LIVE) {

            loadContent();

        } else {

            loadNextPage();

        }
    }

    /**
     * Example: with useDefaultLimit false and 12 navigation objects the limit is 12; a
     * limitOverride of 7 turns it into 7.
     */
    private int getPageLimit() {
        int size = navigationObjects == null ? 0 : navigationObjects.size();

        int limit = useDefaultLimit || size == 0 ? DEFAULT_PAGE_SIZE : navigationObjects.size();

        if (limitOverride > 0) {
            limit = limitOverride;
        }

        return limit;
    }

    /**
     * Has a side effect: for pages after the first it clears pendingSelection, unless selectRow
     * set limitOverride, whose target row must survive.
     */
    private int getPageOffset() {
        if (loadedCount > 0 && limitOverride == 0) {
            pendingSelection = -1;
        }
        return loadedCount;
    }

    /**
     * emptyRowCount is reset because the rows are rebuilt from scratch.
     */
    public void loadContent() {
        emptyRowCount = 0;

        resetState();

        loadSections();
    }

    /**
     * Empties the grid and shows the empty message; the notify range is 0 long after clear.
     */
    public void clearRows() {

        rowsAdapter.clear();
        rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());

        showEmpty();
    }

    /**
     * Cancels the running task and resets paging. pendingSelection becomes 1 for a category, which
     * is the first row after the options row, and 0 for the other types.
     */
    public void resetState() {

        if (contentTask != null) {
            contentTask.cancel(true);
        }

        loadedCount = 0;
        contentLoaded = false;
        loadingMore = false;
        totalCount = 0;

        pendingSelection = getOptionsRowCount();

    }

    /**
     * Sets the flag first, so a refresh still happens at the next onResume if the immediate
     * refresh below throws.
     */
    public void setNeedsRefresh() {
        try {
            needsRefresh = true;

            DebugLog.verbose(LOG_TAG, "Set need to reresh for fragment with type: "
                    + rowsType + ", header pos: " + headerPosition);

            // Reloads now only when the host's current rows fragment is this one; otherwise it
            // waits for onResume.
            if (getActivity() != null && ((TvHomeScreenActivity) getActivity()).getRowsFragment() == this) {
                DebugLog.verbose(LOG_TAG, "Fragment is visible, reload content now");
                refreshContent();
            }
        } catch (Exception e) {
            DebugLog.debug(LOG_TAG, "Excetpion during refreshing fragment with type " + rowsType);
        }

    }

    /**
     * Each branch sets cardType before loading, because addSections reads it. Settings builds its
     * row locally. A logged-out user on the purchase type, or an unknown type, starts no task, so
     * no callback arrives.
     */
    private void loadSections() {

        SectionContentLoader loader = null;
        switch (rowsType) {
            case ROW_TYPE_HOME:
                cardType = 1;
                loader = new StaffRecommendationsSectionContentLoader("homepage");
                loader.setLimit(SMALL_LIMIT);
                break;

            case ROW_TYPE_CATEGORY:
                cardType = 2;

                // The category loader uses the filter stored in FilterSettings, which
                // saveFilterSettings updates after each load.
                String setting = FilterSettings.getInstance().getFilterSetting();

                loader = new TvCategorySectionContentLoader(categoryId, setting, true);
                ((TvCategorySectionContentLoader) loader).setItemLimit(SMALL_LIMIT);
                break;

            case ROW_TYPE_CHANNELS:
                cardType = 2;
                loader = new TVChannelsSectionContentLoader();
                loader.setLimit(LARGE_LIMIT);
                break;
            case ROW_TYPE_LIVE:
                cardType = 2;
                loader = new LiveSectionContentLoader();
                loader.setLimit(LARGE_LIMIT);
                break;
            case ROW_TYPE_PACKS:
                cardType = 4;
                loader = new PackListSectionContentLoader(packetRepository);
                loader.setLimit(LARGE_LIMIT);
                break;
            case ROW_TYPE_SETTINGS:
                cardType = 5;
                showSettingsRows();
                break;
            case ROW_TYPE_MY_VIDEO:
                cardType = 0;
                UserMediaSectionContentLoader userMediaSectionContentLoader = new UserMediaSectionContentLoader(
                        AccountManager.getInstance().isLoggedIn(), true, true);
                loader = userMediaSectionContentLoader;
                userMediaSectionContentLoader.setDelay(LARGE_LIMIT);
                loader.setLimit(SMALL_LIMIT);
                break;
            case ROW_TYPE_MY_PURCHASE:
                if (AccountManager.getInstance().isLoggedIn()) {
                    cardType = 1;
                    loader = new MyPurchaseSectionContentLoader(bundleRepository);
                    loader.setLimit(SMALL_LIMIT);
                }
                else{
                    return;
                }
                break;
        }

        if (loader != null) {
            startLoading(loader);
        }
    }

    /**
     * Replaces rowsAdapter with one row of four action cards: quality, agreements, help and rules.
     * It shows the grid directly because no loader is involved.
     */
    private void showSettingsRows() {
        showContent(true);

        rowsAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(new ListRowPresenter());

        CardPresenter presenter = new CardPresenter(cardType, false);
        presenter.enableTitles();
        presenter.enableDetails();

        android.support.v17.leanback.widget.ArrayObjectAdapter adapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.quality_settings),
                new QualitySettingsClickListener(this), R.drawable.ustawienia));

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.agreements_title_tv),
                new AgreementsClickListener(this), R.drawable.mojezgody));

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.help),
                new HelpClickListener(this), R.drawable.pomoc));

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.rules),
                new RulesClickListener(this), R.drawable.regulamin));

        // Header id 0 is the same id the category options row uses; section rows start at 1.
        ThumbnailHeaderItem header = new ThumbnailHeaderItem(0L, IplaTextUtils.capitalizeFirstLetter
                (IplaProcess.getAppContext().getString(R.string.title_settings)));

        rowsAdapter.add(new ListRow(header, adapter));

        setAdapter(rowsAdapter);
    }

    /**
     * Builds the category loader for in-row paging, starting from the given item offset.
     */
    private SectionContentLoader createCategoryLoader(int offset) {
        String setting = FilterSettings.getInstance().getFilterSetting();
        CategorySectionContentLoader loader = new TvCategorySectionContentLoader(categoryId, setting, false);

        loader.setOffset(offset);

        return loader;
    }

    /**
     * Offset and limit are read before limitOverride is reset, so the override reaches exactly
     * this task.
     */
    private void startLoading(SectionContentLoader loader) {
        if (contentTask != null) {
            contentTask.cancel(true);
        }

        contentTask = new SectionContentTask(loader, this, getPageOffset(), getPageLimit());

        contentTask.execute();

        limitOverride = 0;
    }

    /**
     * position counts content rows, so the options row is added on top. Example on a category with
     * 3 rows: position 2 becomes row 3, which is missing, so the wheel is shown, pendingSelection
     * becomes 3, limitOverride becomes 2 and a load starts. Nothing happens while rowsAdapter is
     * null.
     */
    public void selectRow(int position) {
        if (rowsAdapter != null) {
            int size = rowsAdapter.size();
            int localPosition = position + getOptionsRowCount();
            if (localPosition < size) {
                selectPosition(localPosition, 10, true, true);
            } else {
                loadingFragment = new LoadingWheelFragment();
                getFragmentManager().beginTransaction()
                        .add(R.id.home_screen_fragment_container, loadingFragment)
                        .commit();
                pendingSelection = localPosition;
                limitOverride = position;
                loadPage(loadedCount, position);
            }
        }
    }

    /**
     * Hides the grid, loading and retry views and shows the empty message.
     */
    public void showEmpty() {
        setGridVisible(false);
        setLoadingVisible(false);
        setRetryLayoutVisible(false);
        setRetryLoadingVisible(false);
        setEmptyVisible(true);
    }

    /**
     * Pack backgrounds are cropped to a wide aspect first. A null bitmap is ignored, and
     * exceptions are only printed.
     */
    void updateBackground(Bitmap bitmap) {
        try {
            if (rowsType == ROW_TYPE_PACKS) {
                bitmap = ArtworkUtils.cropToWideAspect(bitmap);
            }

            if (backgroundManager != null && bitmap != null) {
                backgroundManager.setDrawable(new ScrimDrawable(bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        // Card clicks go to the shared click helper, and selections go to ItemSelectionListener.
        setOnItemViewClickedListener(MediaCardClickHelper.createClickListener(getActivity()));
        setOnItemViewSelectedListener(new ItemSelectionListener());
    }

    /**
     * With forceAnimation the row is selected now and the pending selection is dropped. In every
     * case DelayedSelectionRunnable repeats the selection 300 ms later with the same arguments.
     */
    final void selectPosition(int position, int size, boolean forceAnimation, boolean clearFocus) {
        if (forceAnimation) {
            pendingSelection = -1;
            setFocusEnabled(true);
            setSelectedPosition(position, clearFocus);
        }

        new Handler().postDelayed(new DelayedSelectionRunnable(this, position, size, clearFocus), 300L);
    }

    /**
     * Stores the navigation list, which sets totalCount, and then requests the first page.
     */
    @Override
    public void onNavigationReady(List<NavigationObject> navigationObjects, List<Navigation.FilterList> filterLists, String navigationName) {
        setNavigation(navigationObjects, filterLists);

        loadNextPage();
    }

    /**
     * All ordinary sections share one presenter. Promo sections get their own presenter built from
     * their first object, and pack lists get wide cards. Titles are hidden on home and live, and
     * details appear only on category and my video screens without forced full rows.
     */
    private void addSections(ArrayList<UiSection> sections) {
        CardPresenter presenter = new CardPresenter(cardType, forceFullRows);

        if (rowsType != ROW_TYPE_HOME && rowsType != ROW_TYPE_LIVE) {
            presenter.enableTitles();
        }

        if (rowsType == ROW_TYPE_CATEGORY || rowsType == ROW_TYPE_MY_VIDEO) {
            if (!forceFullRows) {
                presenter.enableDetails();
            }
        }

        boolean isPromoBox, isPackList;

        for (int i = 0; i < sections.size(); ++i) {
            UiSection section = sections.get(i);
            // Null sections are skipped without being counted as empty.
            if (section != null) {
                isPromoBox = section.layout == LayoutTypes.PROMO_BOX;
                isPackList = section.layout == LayoutTypes.PACKS_ONLY;

                android.support.v17.leanback.widget.ArrayObjectAdapter adapter;

                // A promo section with no objects falls through to the shared presenter and is
                // then skipped as empty.
                if (isPromoBox && !section.objects.isEmpty()) {
                    CardPresenter promoPresenter = new CardPresenter(CardPresenter.CARD_TYPE_PROMO, section.objects.get(0));
                    adapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(promoPresenter);
                } else if (isPackList) {
                    CardPresenter packPresenter = new CardPresenter(CardPresenter.CARD_TYPE_WIDE);
                    adapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(packPresenter);
                } else {
                    adapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);
                }

                addItems(adapter, section.objects);

                // Header ids are i + 1, so 0 stays free for the options and settings rows. Promo
                // rows get an empty title.
                ThumbnailHeaderItem header = new ThumbnailHeaderItem(i + 1, isPromoBox ? "" : section.title);

                // Sections without items add no row and are counted in emptyRowCount.
                if (adapter.size() > 0) {
                    rowsAdapter.add(new ListRow(header, adapter));
                } else {
                    emptyRowCount++;
                }
            }
        }
    }

    /**
     * Wraps each UIObject in a MediaCardItem. A null adapter or list is ignored, while null
     * elements are still wrapped.
     */
    private void addItems(android.support.v17.leanback.widget.ArrayObjectAdapter adapter, List<UIObject> objects) {
        if (adapter != null && objects != null) {
            for (int i = 0; i < objects.size(); ++i) {
                UIObject object = objects.get(i);

                adapter.add(new MediaCardItem(object));
            }
        }
    }

    /**
     * The last filter name is stored under the category id as a string.
     */
    public void saveFilterSettings(String setting, String filterName) {
        FilterSettings.getInstance().setFilterSetting(setting);
        FilterSettings.getInstance().setLastFilterName(filterName, Integer.toString(categoryId));
    }

    /**
     * Reruns loadSections. The task takes its offset and limit from getPageOffset and
     * getPageLimit, so loadedCount and limitOverride are what reach it.
     */
    private void loadPage(int offset, int limit) {
        DebugLog.error(LOG_TAG, "load sections / load current page workaround");
        loadSections();
    }

    /**
     * Appends the objects of the first section to the given row adapter; a null or empty result
     * adds nothing.
     */
    void onPaginationLoaded(NavigationData navigationData, android.support.v17.leanback.widget.ArrayObjectAdapter categoryAdapter) {
        if (navigationData != null && navigationData.sections != null && !navigationData.sections.isEmpty()
                && navigationData.sections.get(0) != null && navigationData.sections.get(0).objects != null) {
            DebugLog.verbose(LOG_TAG, "Internal pagination finished, downloaded " + navigationData.sections.get(0).objects.size() + " elements");

            addItems(categoryAdapter, navigationData.sections.get(0).objects);
        } else {
            DebugLog.verbose(LOG_TAG, "Internal pagination finished but list is empty");
        }
    }

    /**
     * The message is set on every call, even when hiding. It is empty for types other than my
     * video and my purchase.
     */
    public void setEmptyVisible(boolean show) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).showEmptyMessage(getEmptyMessage());
            ((TvHomeScreenActivity) getActivity()).setEmptyVisible(show);
        }
    }

    void setLoadingVisible(boolean show) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).setLoadingVisible(show);
        }
    }

    private void setFocusBlocked(boolean blocked) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).setFocusBlocked(blocked);
        }
    }

    private void setPaginationVisible(boolean show) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).setPaginationVisible(show);
        }
    }

    /**
     * false shows the loading spinner and hides the grid; true shows the grid. The retry and empty
     * views are hidden either way.
     */
    public void showContent(boolean dataFound) {
        setLoadingVisible(!dataFound);

        setGridVisible(dataFound);

        setRetryLayoutVisible(false);

        setEmptyVisible(false);
    }

    /**
     * INVISIBLE keeps the grid's layout space while it is hidden.
     */
    private void setGridVisible(boolean show) {
        ViewGroup browseGridView = getVerticalGridView();

        if (browseGridView != null) {
            if (show) {
                browseGridView.setVisibility(View.VISIBLE);
            } else {
                browseGridView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setRetryLayoutVisible(boolean show) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).setRetryLayoutVisible(show);
        }
    }

    private void setRetryLoadingVisible(boolean show) {
        if (getActivity() instanceof TvHomeScreenActivity && getActivity() != null) {
            ((TvHomeScreenActivity) getActivity()).setRetryLoadingVisible(show);
        }
    }

    /**
     * The my video text depends on the login state; any other type gets an empty string.
     */
    private String getEmptyMessage() {
        if (rowsType == ROW_TYPE_MY_VIDEO) {
            return AccountManager.getInstance().isLoggedIn() ? IplaProcess.getInstance().getString(R.string.my_video_empty) :
                    IplaProcess.getInstance().getString(R.string.my_video_empty_unlogged);
        } else if (rowsType == ROW_TYPE_MY_PURCHASE) {
            return IplaProcess.getInstance().getString(R.string.my_purchase_empty_list_text);
        }
        return "";
    }

    /**
     * When several rows share the title, the last one matches. If one row is left afterwards, for
     * example only the options row, everything is cleared and the empty message is shown.
     */
    public void removeRow(String title) {
        int categoryRowPos = -1;
        for (int i = 0; i < rowsAdapter.size(); ++i) {
            if (title.equals(((ListRow) rowsAdapter.get(i)).getHeaderItem().getName())) {
                categoryRowPos = i;
            }
        }
        if (categoryRowPos != -1) {
            rowsAdapter.remove((ListRow) rowsAdapter.get(categoryRowPos));
            rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());
        }
        if (rowsAdapter.size() == 1) {
            clearRows();
        }
    }

    /**
     * Row 0 of a category screen, with sort and jump-to actions and a header without a name.
     */
    private void addCategoryOptionsRow() {
        CardPresenter presenter = new CardPresenter(CardPresenter.CARD_TYPE_COMPACT);
        presenter.enableTitles();
        presenter.enableDetails();
        presenter.enableDetails();

        android.support.v17.leanback.widget.ArrayObjectAdapter adapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.tv_sort),
                new InfoDialogClickListener(this)));

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.jump_to),
                new FilterDialogClickListener(this)));

        ThumbnailHeaderItem header = new ThumbnailHeaderItem(0L, null);

        rowsAdapter.add(new ListRow(header, adapter));
    }

    private void addCleanOptionsRow() {
        CardPresenter presenter = new CardPresenter(CardPresenter.CARD_TYPE_COMPACT);
        presenter.enableTitles();
        presenter.enableDetails();
        presenter.enableDetails();

        android.support.v17.leanback.widget.ArrayObjectAdapter adapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);

        adapter.add(new MediaCardAction(IplaProcess.getAppContext().getString(R.string.settings_clean),
                new ListDialogClickListener(this)));

        ThumbnailHeaderItem header = new ThumbnailHeaderItem(0L, null);

        rowsAdapter.add(new ListRow(header, adapter));
    }

    /**
     * Timer runs on its own thread, which is why RefreshTask hands off to the handler.
     */
    private void scheduleBackgroundUpdate() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTask(), 500L);
    }

    /**
     * Called when the navigation list failed to download. It shows the retry layout and marks the
     * failure, so retry does a full load.
     */
    @Override
    public void onRefresh() {
        navigationFailed = true;

        DisplayError();

        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Navigation objects download failed";

        int sourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
        if (rowsType == ROW_TYPE_CATEGORY) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), sourceViewId, null, categoryId, null, null, null, null, null, backendErrorInfo));
        } else if (rowsType == ROW_TYPE_HOME && sourceViewId == -1) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), null, null, null, null, null, null, null, null, backendErrorInfo));
        } else {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(
                    rowsType), sourceViewId, null, null, null, null, null, null, null, backendErrorInfo));
        }
    }

    /**
     * Adds rows only for non-empty lists, in this order: favourites, watch later, recent, and then
     * "all" when download is true.
     */
    final List<NavigationObject> getMyVideoRows(boolean download) {
        List<NavigationObject> list = new ArrayList<>();

        if (FavoritesManager.getObservedIds() != null && FavoritesManager.getObservedIds().size() > 0) {
            list.add(new MyVideoRow(MyVideoRow.TYPE.FAVORITES, IplaProcess.getAppContext().getString(R.string.title_observed)));
        }

        if (LocalMediaManager.getWatchLater() != null && LocalMediaManager.getWatchLater().size() > 0) {
            list.add(new MyVideoRow(MyVideoRow.TYPE.WATCH_LATER, IplaProcess.getAppContext().getString(R.string.title_watch_later)));
        }

        if (LocalMediaManager.getRecent() != null && LocalMediaManager.getRecent().size() > 0) {
            list.add(new MyVideoRow(MyVideoRow.TYPE.RECENT, IplaProcess.getAppContext().getString(R.string.title_recent)));
        }

        if (download) {
            list.add(new MyVideoRow(MyVideoRow.TYPE.ALL, IplaProcess.getAppContext().getString(R.string.all)));
        }

        return list;
    }

    /**
     * A null list leaves totalCount unchanged.
     */
    private void setNavigation(List<NavigationObject> navigationObjects, List<Navigation.FilterList> filterLists) {
        navigationFailed = false;

        this.navigationObjects = navigationObjects;
        this.filterLists = filterLists;

        if (this.navigationObjects != null) {
            totalCount = this.navigationObjects.size();
        }
    }

    /**
     * Rebuilds every row from a full result. Sections that come back empty show the empty message
     * for my video and my purchase; any other result without sections shows the retry layout.
     */
    @Override
    public void onNavigationUpdated(NavigationData navigationData) {

        if (navigationData != null && navigationData.sections != null && !navigationData.sections.isEmpty()) {
            saveFilterSettings(navigationData.filterSetting, navigationData.filterName);
            setNavigation(navigationData.navigationObjects, navigationData.filterLists);

            // A non-zero pageLimit replaces the count taken from the navigation list.
            if (navigationData.pageLimit != 0) {
                totalCount = navigationData.pageLimit;
            }

            dataReceived = true;

            try {
                // The error layout stays up if building the rows throws; showContent below
                // replaces it on success.
                DisplayError();

                // Focus is blocked during the rebuild and always unblocked afterwards, even after
                // a caught throwable.
                setFocusBlocked(true);

                if (rowsAdapter != null) {
                    rowsAdapter.clear();
                }

                // A new adapter is built on every update, and the options row goes in first so
                // that sections follow it.
                rowsAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(new ListRowPresenter());

                loadedCount += navigationData.pageOffset;

                if (rowsType == ROW_TYPE_CATEGORY) {
                    addCategoryOptionsRow();
                }

                addSections(navigationData.sections);

                setAdapter(rowsAdapter);

                showContent(true);

                contentLoaded = true;

                // After resetState this selects the first content row: row 1 on a category, row 0
                // otherwise.
                if (pendingSelection >= 0) {
                    setSelectedPosition(pendingSelection);
                }
            } catch (Throwable e) {
                DebugLog.debug(LOG_TAG, "Exception! " + DebugLog.getStackTraceString(e));
            }
            setFocusBlocked(false);
        } else if (navigationData != null && navigationData.sections != null && navigationData.sections.isEmpty() && (rowsType == ROW_TYPE_MY_VIDEO || rowsType == ROW_TYPE_MY_PURCHASE)) {
            showEmpty();
        } else {
            DisplayError();
        }
    }

    /**
     * Shows the retry layout alone, with its spinner off.
     */
    private void DisplayError() {

        setGridVisible(false);
        setLoadingVisible(false);
        setRetryLayoutVisible(true);
        setRetryLoadingVisible(false);
        setEmptyVisible(false);
    }

    /**
     * Runs on the Timer thread and posts ReloadRunnable through the handler, so the reload happens
     * on the handler's looper.
     */
    class RefreshTask extends TimerTask {
        final HomeRowsFragment fragment = HomeRowsFragment.this;

        private RefreshTask() {
        }

        @Override
        public void run() {
            handler.post(new ReloadRunnable(this));
        }
    }
}
