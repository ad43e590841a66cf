/*
 * Shows downloaded and downloading media in a staggered grid and keeps that list in step with the
 * download manager. onResume builds or reuses the adapter and sets a layout manager whose column
 * count depends on device type and orientation. It then starts a DownloadsLoader, whose
 * DataLoadCallback fills items, and registers a DownloadsListener that onPause removes again. The
 * items list is shared with the adapter, so onPackageRemoved, onPackageUpdated and addPackage edit
 * it in place and then notify the adapter by list index. ViewState decides whether the loading,
 * empty, list or error layout is visible, and ViewStateUpdater applies it on the UI thread.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions.DownloadOptionsController;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class DownloadsFragment extends Fragment
{
    private static final String TAG = "NewDownloadsFragment";

    @BindView(R.id.downloads_fragment_media_grid_view)
    public RecyclerView mDownloadedMediaListRecyclerView;

    @BindView(R.id.downloads_fragment_loading_wheel_layout)
    protected RelativeLayout mLoadingWheelLayout;

    @BindView(R.id.downloads_fragment_empty_list_layout)
    public RelativeLayout mEmptyListLayout;

    @BindView(R.id.downloads_fragment_fail_layout)
    protected RelativeLayout mFailLayout;

    @BindView(R.id.delete_all_panel)
    protected LinearLayout mClearAllBottomLayout;

    /**
     * Grid column counts: 2 on phones, 3 on tablets in portrait and 5 on tablets in landscape.
     */
    private static final int PHONE_SPAN_COUNT = 2;
    private static final int TABLET_PORTRAIT_SPAN_COUNT = 3;
    private static final int TABLET_LANDSCAPE_SPAN_COUNT = 5;
    /**
     * Set to the latest fragment that ran initAdapter; getInstance returns null before that.
     */
    private static DownloadsFragment instance;
    /**
     * Recreated on each initAdapter, and so on each onResume; onPause and onRefreshContent remove
     * the current one from the download manager.
     */
    private DownloadsListener processListener;
    DownloaderPackageListAdapter adapter;
    private DownloaderPackageListAdapter.ItemClickListener itemListener;
    private DownloaderPackageListAdapter.DownloadActionListener actionListener;
    /**
     * Null until the first successful non-empty load. The adapter holds this same list object, so
     * edits here appear once the adapter is notified.
     */
    public List<DownloadItem> items;
    /**
     * Time of the last full refresh in updateViewState, used to limit it to one per second.
     */
    long lastRefreshMillis = 0;
    DownloadOptionsController itemOptions;
    long lastLoadTime;

    public static DownloadsFragment getInstance()
    {
        return instance;
    }

    public enum ViewState
    {
        LOADING,
        NO_DATA,
        DATA_LOADED,
        ERROR,
    }


    public DownloadsFragment()
    {
        // The listeners are built once per fragment instance and passed to the adapter it creates.
        itemListener = new FragmentDownloadItemListener(DownloadsFragment.this);
        actionListener = new FragmentPackageActionHandler(DownloadsFragment.this);
    }

    private int getSpanCount()
    {
        if (ScreenUtils.isTablet())
        {
            return ScreenUtils.isLandscape() ? TABLET_LANDSCAPE_SPAN_COUNT : TABLET_PORTRAIT_SPAN_COUNT;
        }

        return PHONE_SPAN_COUNT;
    }

    private void loadData()
    {
        setViewState(ViewState.LOADING);
        // The loader is told whether offline mode is on and reports back through DataLoadCallback,
        // which fills items and switches the view state.
        new DownloadsLoader(new DataLoadCallback(DownloadsFragment.this), isProcessReady()).execute();
    }

    private void updateViewState()
    {
        // Runs the full refresh at most once per 1000 ms: starting from 0, the first call always
        // passes, while a call 400 ms later falls through to the branch that only handles an
        // emptied list.
        if (System.currentTimeMillis() - lastRefreshMillis > 1000)
        {
            lastRefreshMillis = System.currentTimeMillis();

            if (items == null)
            {
                // No list has been loaded yet, so a full reload starts instead of showing a state.
                onRefreshContent();
            }
            else if (items.size() == 0)
            {
                setViewState(ViewState.NO_DATA);
            }
            else
            {
                setViewState(ViewState.DATA_LOADED);
                updateClearAllVisibility();
            }
        }
        else if (items != null && items.size() == 0) // in any other case, if list is empty, change state to no data
        {
            setViewState(ViewState.NO_DATA);
        }
    }

    private void updateLayoutManager()
    {
        // Obtain span count for current screen
        int spanCount = getSpanCount();
        // Create new layout manager and apply span count & orientation
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // Set the gap handling strategy
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // Assign created layout manager to RV
        mDownloadedMediaListRecyclerView.setLayoutManager(layoutManager);
        // Disable item animations
        mDownloadedMediaListRecyclerView.setItemAnimator(null);
        // Adapter may be null before initAdapter is called
        if (adapter != null)
        {
            // The adapter is attached only once; later calls only update its span count.
            if (mDownloadedMediaListRecyclerView.getAdapter() == null)
            {
                mDownloadedMediaListRecyclerView.setAdapter(adapter);
            }

            // setSpanCount rebinds every item so that finished cards are resized to the new column
            // width.
            adapter.setSpanCount(spanCount);
        }
    }

    final void updateClearAllVisibility()
    {
        // The clear-all panel shows only while at least one completed item exists.
        int finishedCount = DownloadItem.DownloadItemCounter.countCompleted(items);
        if (finishedCount > 0)
        {
            mClearAllBottomLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mClearAllBottomLayout.setVisibility(View.GONE);
        }
    }

    public DownloaderPackageListAdapter getAdapter()
    {
        return adapter;
    }

    protected void initAndLoad()
    {
        initAdapter();
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Rebuilds the grid so the column count matches the new orientation, for example 3 to 5
        // when a tablet turns to landscape.
        updateLayoutManager();
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        // Binds the view fields used by ViewStateUpdater and updateLayoutManager, which therefore
        // need onCreateView to have run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Undoes the registration made in onStart.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // Paired with setListener in onResume, so no updates reach the fragment while it is
        // paused.
        IplaProcess.getInstance().getDownloadManager().removeListener(processListener);
        super.onPause();
    }

    @OnClick(R.id.pull_to_refresh_view)
    public void onRefreshContent()
    {
        // The current listener is detached before the reload starts and reattached right after it.
        IplaProcess.getInstance().getDownloadManager().removeListener(processListener);
        loadData();
        IplaProcess.getInstance().getDownloadManager().setListener(processListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilds and reloads on every resume, so the list reflects changes made while the
        // fragment was in the background.
        initAndLoad();

        IplaProcess.getInstance().getDownloadManager().setListener(processListener);
        ReportStaticData.getInstance().setSelectionSource(14);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice, and onStart can run again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    protected void initAdapter()
    {
        processListener = new DownloadsListener(DownloadsFragment.this);

        instance = DownloadsFragment.this;

        // Create adapter if missing
        if (adapter == null)
        {
            // Created once per fragment with no items; DataLoadCallback later supplies the list
            // through setItems.
            adapter = new DownloaderPackageListAdapter(getActivity(), null, itemListener, actionListener, getSpanCount());
        }

        updateLayoutManager();
    }

    protected boolean isProcessReady()
    {
        // Reports whether offline mode is enabled; the value is passed to the loader as it is.
        return IplaProcess.getInstance().isOfflineModeEnabled();
    }

    @OnClick(R.id.downloaded_remove_all_button)
    public void removeAllFinished()
    {
        // The dialog tag is shared with RemoveAllConfirmListener, which dismisses the dialog by
        // that tag after removing finished packages.
        DownloadsRemoveClickListener cancelListener = new DownloadsRemoveClickListener(
            DownloadsFragment.this);
        final RemoveAllConfirmListener confirmListener = new RemoveAllConfirmListener(
            DownloadsFragment.this);
        String message = getString(R.string.downloaded_remove_all_text);
        DialogManager.showDialog(getActivity(), "downloaded_remove_dialog", message, null, getString(R.string.cancel),
                getString(R.string.ok), cancelListener, confirmListener, true);
    }

    public void onPackageRemoved(DownloaderPackage dp)
    {
        // With no list to edit, the whole list is reloaded.
        if (items == null)
        {
            onRefreshContent();
            return;
        }

        int i = 0;
        // The loop stops right after the removal, because iterating further over a list just
        // changed through remove would throw ConcurrentModificationException; an unknown package
        // leaves the list unchanged.
        for (DownloadItem item : items)
        {
            if (item.getPackageId().equals(dp.getId()))
            {
                items.remove(item);
                adapter.notifyItemRemovedAt(i);
                break;
            }

            i++;
        }

        // Re-checks whether the list is now empty and whether the clear-all panel should still
        // show.
        updateViewState();
    }

    void showItem(DownloadItem dpo)
    {
        try
        {
            // There are three outcomes. An available item opens its overview. An item owned by
            // another account shows a toast with the owner's name, or the unlogged text when the
            // owner is an empty string. Any other item shows the storage access message.
            if (dpo.isAvailable())
            {
                Bundle bundle = new Bundle();
                bundle.putString("keyMediaId", dpo.getPackageId());
                bundle.putInt("ss", 14);
                bundle.putInt("algo", -1);
                MediaClickHandler.openVodOverviewFlagged(getActivity(), dpo.getPackageId(), 62);
            }
            else if (dpo.isOwnedByOtherUser())
            {
                String owner = dpo.getDownloaderPackage().getDownloadData().getOwner();
                if (owner.equals(""))
                {
                    owner = getString(R.string.unlogged);
                }

                Toaster.showShort(String.format(getString(R.string.no_download_access), owner), getActivity());
            }
            else
            {
                Toaster.showShort(getString(R.string.no_sdcard_access), getActivity());
            }
        }
        catch (Exception e)
        {
            // Failures while opening the item or reading its owner are logged rather than thrown
            // from the click.
            AppUtils.logException("DownloadsFragment: showItem - exception", e);
        }
    }

    void cancelDownload(String packageId)
    {
        // Stops the transfer, removes the package, then refreshes the queue, in that order.
        IplaProcess.getInstance().getDownloadManager().stopDownload(packageId);
        IplaProcess.getInstance().getDownloadManager().removePackage(packageId);
        IplaProcess.getInstance().getDownloadManager().refreshQueue();

        // The confirmation toast is skipped once the fragment is detached, since there is no
        // activity to show it in.
        if (isAdded() && getActivity() != null)
        {
            Toaster.showShort(getActivity().getString(R.string.downloading_action_cancel_success), getActivity());
        }
    }

    protected void setViewState(ViewState state)
    {
        if (getActivity() != null)
        {
            // View changes are posted to the UI thread; if no activity is attached, the request is
            // dropped.
            getActivity().runOnUiThread(new ViewStateUpdater(DownloadsFragment.this, state));
        }
    }

    public void onPackageUpdated(DownloaderPackage dp, boolean forceMoveWhenCompleted)
    {
        // A null package or a list that was never loaded leads to a full reload.
        if (dp == null || items == null)
        {
            onRefreshContent();
            return;
        }

        int i = 0;
        for (DownloadItem item : items)
        {
            if (item.getPackageId().equals(dp.getId()))
            {
                // The item moves only when moving is requested, the package is completed and its
                // index is below the incomplete count. With [A, B, C] where A completes and
                // countIncomplete gives 2 before and 1 after the removal, A is removed from index
                // 0 and reinserted at 1, giving [B, A, C].
                if (forceMoveWhenCompleted && dp.isCompleted() && i < DownloadItem.DownloadItemCounter.countIncomplete(items))
                {
                    // Completed package is moved by removing and re-adding it
                    items.remove(item);
                    adapter.notifyItemRemovedAt(i);

                    addPackage(dp);
                }
                else
                {
                    // Otherwise the item keeps its place and only takes the new package data.
                    item.setDownloaderPackage(dp);
                    adapter.notifyItemChangedAt(i);
                }

                updateViewState();
                // Stops at the first match; the list may have just been edited, and iterating
                // further would throw ConcurrentModificationException.
                break;
            }

            i++;
        }
    }

    public void addPackage(DownloaderPackage dp)
    {
        if (items == null)
        {
            onRefreshContent();
            return;
        }

        // The new item goes at the index returned by countIncomplete: with that count at 2 and
        // three items in the list, it lands at index 2, and the adapter is notified at the same
        // list index.
        DownloadItem item = new DownloadItem(dp);
        int incomplete = DownloadItem.DownloadItemCounter.countIncomplete(items);
        items.add(incomplete, item);
        adapter.notifyItemInsertedAt(incomplete);
        updateViewState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags eventsCount)
    {
    }
}
