/*
 * Shows live channels in a vertical RecyclerView that initViews builds and that a LiveLoadCallback
 * fills; showEmptyState starts that load, and so does a click on the empty view through
 * ReloadClickListener. The adapter, context, mediaDef and scrollListener fields are
 * package-visible because the callback reads them and assigns adapter, so they are state shared
 * between the two classes. initViews must run before configureRecyclerView or onColumnCountChanged
 * touch the list, and reset drops the adapter, list and context again. Navigation updates go on to
 * the listener set with setCallback.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.CustomViews.programs.RecyclerProgramAdapter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentView;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ContentUtils.ContentUtilsFactory;

public class LiveChannelsFragment extends MediaContentView implements NavigationListener {
    private View rootView;
    RecyclerProgramAdapter adapter;
    private LinearLayoutManager layoutManager2;

    private NavigationListener callback;
    Activity activity;
    MediaDef mediaDef;
    ItemSelectListener scrollListener;

    public LiveChannelsFragment(@android.support.annotation.NonNull Context context, Activity activity, MediaDef mediaDef, View toolbar, ItemSelectListener itemSelectListener) {
        this.titleBar = toolbar;
        this.context = context;
        this.activity = activity;
        this.mediaDef = mediaDef;
        this.scrollListener = itemSelectListener;

        // The empty-list error configuration is built from the process singleton, not from the
        // context passed in.
        errorConfig = ContentUtilsFactory.createListEmptyErrorConfig(IplaProcess.getInstance());

        // One layout manager is made here and reused by every configureRecyclerView call, so
        // getVisiblePosition keeps reading the same instance.
        layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
    }


    /**
     * With fromRecyclerView true this returns the first fully visible item, otherwise the first
     * item that is even partly visible; it returns 0 when there is no layout manager. Example: if
     * item 3 is half scrolled off and item 4 is fully shown, false gives 3 and true gives 4.
     */
    public int getVisiblePosition(boolean fromRecyclerView) {
        if (layoutManager2 != null) {
            return fromRecyclerView ?
                    layoutManager2.findFirstCompletelyVisibleItemPosition() :
                    layoutManager2.findFirstVisibleItemPosition();
        }
        return 0;
    }

    @Override
    public void reset() {
        // The adapter is detached before the references are dropped, so the list stops holding the
        // old item views; after reset, initViews must run again before the list is used, and a
        // null context makes LiveLoadCallback.onEmpty post nothing.
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
        }
        adapter = null;
        recyclerView = null;
        context = null;
    }

    @Override
    protected void hideEmptyState() {
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void showEmptyState() {
        // Requests the channel list from the ChannelListManager singleton, passing null as the
        // first argument; results arrive in a new LiveLoadCallback bound to this fragment, which
        // builds or updates adapter.
        ChannelListManager.getInstance().getChannelData().loadChannels(null, new LiveLoadCallback(LiveChannelsFragment.this));
    }

    @Override
    public void onFail() {

    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Expects recyclerView to be set already, as initViews does before it calls this.
     */
    public void configureRecyclerView() {

        recyclerView.setLayoutManager(layoutManager2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onColumnCountChanged(int number, boolean fromRecyclerView) {
        if (recyclerView == null) {
            return;
        }

        // The position is read before the adapter is detached, which drops the item views it is
        // read from, so it can be restored afterwards.
        final int visiblePosition = getVisiblePosition(fromRecyclerView);

        // Detaching and then reattaching the same adapter makes the list rebind every item, and
        // the layout is then configured again before scrolling back.
        recyclerView.setAdapter(null);

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        // Clears any scroll listener on the list before it is configured again.
        recyclerView.setOnScrollListener(null);


        configureRecyclerView();

        if (recyclerView != null) {
            recyclerView.scrollToPosition(visiblePosition);
        }

    }

    @Override
    public void onNavigationUpdated(NavigationData data) {

        if (callback != null) {
            callback.onNavigationUpdated(data);
        }
    }

    @Override
    public void onNavigationLoaded(NavigationData data) {

    }

    @Override
    public void onNextPageFailed() {

    }

    /**
     * Builds the list, loading wheel and empty view through MediaGridLayouts; the wheel variant
     * depends on whether a title bar was given. They are added in the order list, empty view,
     * wheel, and in a RelativeLayout later children draw above earlier ones.
     */
    public void initViews(RelativeLayout rootView) {
        this.rootView = rootView;
        recyclerView = MediaGridLayouts.createRecyclerView(context);
        loadingWheel = MediaGridLayouts.createLoadingWheel(context, titleBar != null);
        emptyView = MediaGridLayouts.createEmptyView(context, new ReloadClickListener(LiveChannelsFragment.this));
        // Both texts are looked up inside the empty view by id, so they exist only after the empty
        // view is built.
        titleText = (TextView) emptyView.findViewById(R.id.error_text_view);
        emptyText = (TextView) emptyView.findViewById(R.id.error_secondary_text_view);
        emptyView.setVisibility(View.GONE);

        // The footer layout is inflated with no parent and is not added to rootView here.
        contentContainer = LayoutInflater.from(context).inflate(R.layout.media_adapter_footer_loading_wheel, null, false);

        configureRecyclerView();

        rootView.addView(recyclerView);

        rootView.addView(emptyView);
        rootView.addView(loadingWheel);
    }

    @Override
    public void setEmptyView(View emptyView) {

    }

    public void setCallback(NavigationListener callback) {
        this.callback = callback;
    }

}
