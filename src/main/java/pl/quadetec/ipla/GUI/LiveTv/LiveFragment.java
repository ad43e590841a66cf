/*
 * Shows live channels with the first listed program of each, narrowed by filters the user chooses.
 * reloadPrograms posts a loading-state reset and asks ChannelListManager's channel data to load
 * with the current filters. ProgramsLoadCallback and the runnables in this package then fill the
 * list or show the empty, no-results or timeout view. The fragment is registered with EventBus
 * from onStart to onDestroy, and both MediaFlags and MarkerModel events trigger reloads.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils2;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramItemView;
import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramListAdapter;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.R;

public class LiveFragment extends Fragment implements ItemSelectListener {

    ListView programList;
    LoadingWheel loadingWheel;
    private LinearLayout rightButtonLayout;
    /**
     * Active filters, where null means none; set by setFilters and replaced on each onLoaded by
     * the filters the source reports.
     */
    List<Filter> filters;
    /**
     * Kept across loads; ProgramsLoadCallback reuses it on a refresh and builds a new one
     * otherwise.
     */
    ProgramListAdapter programAdapter;
    private ImageView filterIcon;
    TextView timeoutText;
    LinearLayout noResultsLayout;
    LinearLayout emptyListLayout;
    /**
     * Set by a MarkerModel event so that the next reload invalidates the channel cache once.
     */
    private boolean pendingTvRefresh;

    private View.OnClickListener noResultsListener = new NoResultsClickListener(this);
    private View.OnClickListener filterClickListener = new FilterClickListener(this);
    ProgramItemView.ItemClickListener programClickListener = new ChannelClickListener(this);
    /**
     * Selection returned by FilterActivity; it is flattened into filters and sent back when the
     * filter screen opens again.
     */
    ArrayList<Navigation.FilterList> selectedFilters;
    LiveFragment self = this;
    /**
     * -1 means nothing is saved; MediaOpenRunnable stores the first visible row when a channel is
     * opened, and ScrollRestoreRunnable uses it once.
     */
    int savedScrollPosition = -1;

    final void notifyAdapterChanged()
    {
        // Skipped once detached; the update is posted to the main looper, so this may be called
        // from any thread.
        if(getActivity() != null) {
            new Handler(Looper.getMainLooper()).post(new AdapterUpdateRunnable(this));
        }
    }
    
    /**
     * Applies the filters returned by FilterActivity (request 100) and reports
     * the navigation event when returning from request 5003.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                applyFilterResult(data);
            }
            else if(requestCode == 5003){
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(30, 31, true));
            }
        }
        catch (Exception e) {
            // An exception, such as one from missing extras, is printed and the previous filters
            // stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        reloadPrograms();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live, container, false);
        // Views are bound before reloadPrograms because the posted reset and the load callbacks
        // use them.
        bindViews(rootView);
        reloadPrograms();
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags mediaFlag) {
        // MediaFlags events reload without invalidating the cache, unlike MarkerModel events.
        reloadPrograms();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onStart can run many times for one onDestroy, so registration is checked first.
        if( !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    private void bindViews(View rootView) {
        programList = (ListView) rootView.findViewById(R.id.live_fragment_program_list);
        loadingWheel = (LoadingWheel) rootView.findViewById(R.id.live_fragment_loading_wheel);
        rightButtonLayout = (LinearLayout) rootView.findViewById(R.id.live_fragment_right_button_layout);
        filterIcon = (ImageView)rootView.findViewById(R.id.live_fragment_filter_ico);
        timeoutText = (TextView) rootView.findViewById(R.id.live_fragment_timeout_text);
        noResultsLayout = (LinearLayout) rootView.findViewById(R.id.live_fragment_no_results_layout);
        emptyListLayout = (LinearLayout) rootView.findViewById(R.id.live_fragment_empty_list_layout);

        noResultsLayout.setOnClickListener(noResultsListener);
        // The no-results layout and the timeout text share one listener that retries the load.
        timeoutText.setOnClickListener(noResultsListener);
        rightButtonLayout.setOnClickListener(filterClickListener);

    }

    final void reloadPrograms()
    {
        if(getActivity() != null) {
            // No load starts while the activity is finishing or the fragment is not added.
            if(!getActivity().isFinishing() && this.isAdded()){
                new Handler(Looper.getMainLooper()).post(new ResetLayoutRunnable(this));

                if(pendingTvRefresh)
                {
                    // The flag is cleared first, so one MarkerModel event causes one invalidation.
                    pendingTvRefresh = false;
                    ChannelListManager.getInstance().getChannelData().invalidateCache();
                }
                // Each load gets its own ProgramsLoadCallback, and filters may be null here.
                ChannelListManager.getInstance().getChannelData().loadChannels(filters,
                                                                    new ProgramsLoadCallback(this));
            }
        }
    }
    
    final void updateFilterIcon(){
        // Selected means filters are in use, that is, a non-empty list; null or empty clears it.
        if(filters != null && filters.size() > 0){
            filterIcon.setSelected(true);
        }
        else{
            filterIcon.setSelected(false);
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(MarkerModel event) {
        pendingTvRefresh = true;
        reloadPrograms();
    }

    protected void applyFilterResult(Intent data)
    {
        // With no result data nothing changes and no reload starts.
        if (data == null) {
            return;
        }

        if(data.getExtras().getSerializable("filtersList") != null){
            selectedFilters = (ArrayList<Navigation.FilterList>) data.getExtras().getSerializable("filtersList");
        }
        // A result without filtersList reapplies the previous selection, which still invalidates
        // the cache and reloads.
        setFilters(FilterUtils2.flattenFilters(selectedFilters));
    }

    @Override
    public void onItemSelected(int itemPosition) {
        // Posted through the list view; a position saved by a channel tap wins over itemPosition.
        programList.post(new ScrollRestoreRunnable(this, itemPosition));
    }

    public void setFilters(List<Filter> filters){
        ChannelListManager.getInstance().getChannelData().invalidateCache();
        this.filters = filters;
        // Views are changed directly here, so this method must run on the main thread.
        loadingWheel.setVisibility(View.VISIBLE);
        programList.setVisibility(View.GONE);
        timeoutText.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        emptyListLayout.setVisibility(View.GONE);
        reloadPrograms();
    }

}
