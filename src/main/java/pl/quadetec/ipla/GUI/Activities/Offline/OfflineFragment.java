/*
 * Downloads list that doubles as the offline screen's content. It shows either the downloads
 * layout or an online-mode panel with go-offline and refresh buttons; going offline loads
 * downloads, while refresh runs the default task chain and, on success, resets the main screen and
 * posts GoOnlineEvent so OfflineActivity finishes. View-state changes from the parent class become
 * UI-thread runnables that rebuild a header view attached to the adapter, showing an empty-list
 * message when no download is completed.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Offline.stubs.GoOnlineEvent;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadItem;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadsFragment;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.tasks.TaskListFactory;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class OfflineFragment extends DownloadsFragment {
    @BindView(R.id.offline_offline_btn)
    Button mGoToOfflineModeButton;
    @BindView(R.id.offline_refresh_btn)
    Button mRefreshButton;

    @BindView(R.id.offline_fragment_online_mode_layout)
    LinearLayout mOnlineModeLayout;
    @BindView(R.id.offline_fragment_downloads_content)
    FrameLayout mDownloadsLayout;

    /**
     * Assigned in onCreateView and never reset, so getInstance keeps returning the last fragment
     * whose view was created.
     */
    private static OfflineFragment instance;

    /**
     * Only tablets are adjusted: both buttons get the same layout weight, 1.7 in landscape and 2.8
     * in portrait, and the casts require the buttons to sit in a LinearLayout.
     */
    private void updateButtonWeights() {
        if (ScreenUtils.isTablet()) {
            ViewGroup.LayoutParams layoutParamsRefresh = mRefreshButton.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsOffline = mGoToOfflineModeButton.getLayoutParams();

            LinearLayout.LayoutParams linearLayoutParams;

            linearLayoutParams = (LinearLayout.LayoutParams)layoutParamsRefresh;
            linearLayoutParams.weight = ScreenUtils.isLandscape() ? 1.7f : 2.8f;
            mRefreshButton.setLayoutParams(linearLayoutParams);

            linearLayoutParams = (LinearLayout.LayoutParams)layoutParamsOffline;
            linearLayoutParams.weight = ScreenUtils.isLandscape() ? 1.7f : 2.8f;
            mGoToOfflineModeButton.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * Built once per fragment and shared; goOnlineListener serves both the refresh button and the
     * header's go-online button.
     */
    private View.OnClickListener goOfflineListener = new GoOfflineClickListener(this);

    private View.OnClickListener goOnlineListener = new GoOnlineClickListener(this);

    /**
     * Clears the offline flag and shows a progress wheel before running the default tasks;
     * OnlineCheckCallback later either completes the switch or hides the wheel and shows the
     * online panel. If setup throws, GoOnlineEvent is posted at once so OfflineActivity still
     * finishes, and the exception is logged.
     */
    final void goOnline(){
        TaskChain chain;
        try {
            IplaProcess.getInstance().setOfflineMode(false);
            DialogManager.showProgressWheel(this.getActivity());

            chain = new TaskChain(TaskListFactory.createDefaultTasks(), new OnlineCheckCallback(this));
            chain.start();
        } catch (Exception e) {
            EventBus.getDefault().post(new GoOnlineEvent());
            DebugLog.debug("Offline", "Exception during go to online mode "+DebugLog.getStackTraceString(e));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);
        ButterKnife.bind(this, view);
        // When isProcessReady is false the online-mode panel is shown instead of the downloads.
        showDownloadsLayout(this.isProcessReady());
        instance = this;

        mGoToOfflineModeButton.setOnClickListener(goOfflineListener);
        mRefreshButton.setOnClickListener(goOnlineListener);

        // Called here and again in onConfigurationChanged, because the weights depend on
        // orientation.
        updateButtonWeights();

        return view;
    }

    public static OfflineFragment getInstance(){
        return instance;
    }

    /**
     * True loads downloads through initAndLoad and swaps to the downloads panel; false only swaps
     * panels and leaves the list data as it is.
     */
    void showDownloadsLayout(boolean showDownloadsLayout) {
        if (showDownloadsLayout) {
            this.initAndLoad();

            mDownloadsLayout.setVisibility(View.VISIBLE);
            mOnlineModeLayout.setVisibility(View.GONE);

        } else {
            mDownloadsLayout.setVisibility(View.GONE);
            mOnlineModeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateButtonWeights();
    }

    /**
     * Rebuilds the header on each call and attaches it as the adapter's footer view. Its container
     * fills the list when the completed count is 0 or less and wraps its content otherwise, with
     * the empty-list message visible only in the first case; for example two completed items give
     * WRAP_CONTENT and a hidden message. Any failure is printed and logged and turns the offline
     * flag off.
     */
    final void setOfflineHeader(){
        try {
            View headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_offline_header, mDownloadedMediaListRecyclerView, false);

            Button goOnlineButton = (Button) headerView.findViewById(R.id.offline_header_go_online_button);

            // The button is looked up rather than required, so the listener is attached only when
            // the lookup finds it.
            if(goOnlineButton != null) {
                goOnlineButton.setOnClickListener(goOnlineListener);
            }

            int countData = DownloadItem.DownloadItemCounter.countCompleted(this.items);
            boolean empty = countData <= 0;

            LinearLayout headerContainer = (LinearLayout) headerView.findViewById(R.id.offline_header_container);

            StaggeredGridLayoutManager.LayoutParams headerLayoutParams = (StaggeredGridLayoutManager.LayoutParams) headerContainer.getLayoutParams();

            headerLayoutParams.height = empty ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

            headerContainer.setLayoutParams(headerLayoutParams);

            LinearLayout emptyListLayout = ((LinearLayout) headerView.findViewById(R.id.offline_header_empty_list_layout));
            emptyListLayout.setVisibility(empty ? View.VISIBLE : View.GONE);

            // With no adapter, the recycler view's adapter is cleared and initAdapter is called
            // before the footer is set.
            if(getAdapter() == null){
                mDownloadedMediaListRecyclerView.setAdapter(null);
                this.initAdapter();
            }

            getAdapter().setFooterView(headerView, true);
        } catch (Exception e) {
            e.printStackTrace();
            IplaProcess.getInstance().setOfflineMode(false);
            DebugLog.debug("Offline", "Exception during set offline header "+DebugLog.getStackTraceString(e));
        }
    }

    @Override
    protected void setViewState(ViewState newState){
        // The parent handles the state first; then NO_DATA empties the list and shows the header
        // as empty, while every other state just rebuilds the header. Both run on the UI thread
        // and are skipped when the fragment has no activity.
        super.setViewState(newState);
        switch (newState){
            case NO_DATA:
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new ShowEmptyListRunnable(this));
                }
                break;
            default:
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new RefreshHeaderRunnable(this));
                }
                break;
        }
    }

    /**
     * Called by OnlineCheckCallback when the default task chain succeeds; it selects index 1 on
     * both the main fragment and the navigation controller and dismisses the progress wheel before
     * posting.
     */
    final void onGoOnlineSuccess() {
        // The main screen is reset only when getInstance() returns something; the event is
        // posted either way and finishes OfflineActivity.
        if(MainActivity.getInstance() != null) {
            MainActivity.getInstance().updateBarTitle();
            MainActivity.getInstance().setFragment(1);
            MainActivity.getInstance().getNavigationController().navigateTo(1);
        }
        DialogManager.dismissProgressWheel(getActivity());
        EventBus.getDefault().post(new GoOnlineEvent());
    }

    /**
     * Failure path of the online check: on the UI thread it drops the progress wheel and shows the
     * online-mode panel again, with the offline flag left cleared as goOnline set it; nothing runs
     * if the fragment has no activity.
     */
    final void hideLoadingAndShowOnline(){
        if(getActivity() != null) {
            getActivity().runOnUiThread(new ShowOnlineModeRunnable(this));
        }
    }
}
