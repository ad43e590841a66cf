/*
 * Receives channel load results for LiveFragment and turns them into day-grouped adapter data.
 * onLoaded stores the filters the source reports and pairs each channel with the first program
 * listed under its media id. It then groups those pairs by start day and either refreshes the
 * existing adapter or builds a new one. onEmpty and onError post the matching empty or timeout
 * view change to the main thread.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramListAdapter;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.DateUtils;

class ProgramsLoadCallback implements ChannelDataSource.ChannelDataListener {

    final LiveFragment fragment;

    ProgramsLoadCallback(LiveFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaDef> channels, HashMap<String, List<ChannelItem>> channelsPrograms, List<Filter> mediaFlags, boolean refresh) {

        // The reported filters replace the fragment's own, so the filter icon follows the source.
        this.fragment.filters = mediaFlags;
        this.fragment.updateFilterIcon();


        List<LiveDayItem> liveProgramsList = new ArrayList<>();
        LiveDayItem item;
        for (MediaDef channel : channels) {
            // Channels with no entry in the map are skipped, and only the first program of each
            // list is kept.
            if (channelsPrograms != null && channelsPrograms.get(channel.getMediaId()) != null) {
                ChannelItem programItem = channelsPrograms.get(channel.getMediaId()).get(0);

                item = new LiveDayItem();
                item.mediaDef = channel;
                item.channelItem = programItem;

                liveProgramsList.add(item);
            }
        }

        HashMap<String, List<LiveDayItem>> sortedMap = new HashMap<>();
        List<String> keys = new ArrayList<>();
        if (liveProgramsList.size() > 0) {
            // Group the programs by their day
            for (LiveDayItem day : liveProgramsList) {

                String key = DateUtils.convertIsoToDayMonthYear(day.channelItem.startTime);

                if (sortedMap.containsKey(key)) {
                    sortedMap.get(key).add(day);
                }
                else {
                    // The key list gets the raw start time of the first program seen for each day,
                    // not the day key used in the map. Example: three programs on two days give
                    // two map entries and two keys.
                    keys.add(day.channelItem.startTime);

                    List<LiveDayItem> dateList = new ArrayList<>();
                    dateList.add(day);
                    sortedMap.put(key, dateList);
                }
            }
            Collections.sort(keys);


            // sortedMap and keys are used only when a new adapter is built; a refresh with an
            // adapter present just reposts it. The click listener below is set in both cases.
            if (fragment.programAdapter != null && refresh) {
                fragment.notifyAdapterChanged();

            }
            else {
                fragment.programAdapter = new ProgramListAdapter(fragment.getActivity(), keys, sortedMap, fragment.self);
                fragment.programAdapter.loadPrograms(new ProgramListCallback(this));
            }
            fragment.programAdapter.setItemCallback(fragment.programClickListener);

        }
        else{
            onEmpty();
        }
    }

    @Override
    public void onEmpty() {

        // Nothing is posted once the fragment has no activity.
        if(fragment.getActivity() != null) {
            new Handler(Looper.getMainLooper()).post(new EmptyListRunnable(this));
        }
    }

    @Override
    public void onError() {

        if(fragment.getActivity() != null) {
            new Handler(Looper.getMainLooper()).post(new NoResultsRunnable(this));
        }
    }



}
