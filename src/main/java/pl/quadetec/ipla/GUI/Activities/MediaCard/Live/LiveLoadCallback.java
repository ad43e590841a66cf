/*
 * Receives channel data and turns it into per-day lists for the fragment's RecyclerProgramAdapter.
 * onLoaded pairs each channel with a program and groups the pairs by the day of the program's
 * date. If more data extends an existing adapter it posts an update to the main thread; otherwise
 * it builds a new adapter and starts its program load. With no pairs, or through onEmpty, it posts
 * a clearing task to the main thread while the fragment still has a context, and onError posts a
 * placeholder task.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.programs.RecyclerProgramAdapter;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.DateUtils;

class LiveLoadCallback implements ChannelDataSource.ChannelDataListener {
    final LiveChannelsFragment fragment;

    LiveLoadCallback(LiveChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaDef> groups, HashMap<String, List<ChannelItem>> programs, List<Filter> filters, boolean loadeMore) {

        List<LiveDayItem> media = new ArrayList<>();

        // Pair every channel with its first program
        for (MediaDef channel : groups) {
            // Channels whose id has no entry in programs are skipped, and a null programs map
            // yields no items, which leads to onEmpty.
            if (programs != null && programs.get(channel.getMediaId()) != null) {

                ChannelItem program = programs.get(channel.getMediaId()).get(0);

                LiveDayItem item = new LiveDayItem();

                item.mediaDef = channel;
                item.channelItem = program;

                media.add(item);
            }
        }

        HashMap<String, List<LiveDayItem>> days = new HashMap<>();
        List<String> dates = new ArrayList<>();

        if (media.size() > 0) {

            // Group the items by day
            for (LiveDayItem item : media) {
                // Items are keyed by the day-month-year form of the program date, so two programs
                // on the same day at different hours share one list.
                String day = DateUtils.convertIsoToDayMonthYear(item.channelItem.date);

                if (days.containsKey(day)) {
                    days.get(day).add(item);
                } else {
                    // dates gets the raw date of the first item seen for each day, while the map
                    // key is the converted form.
                    dates.add(item.channelItem.date);
                    List<LiveDayItem> list = new ArrayList<>();
                    list.add(item);
                    days.put(day, list);
                }
            }

            // Sorts the date strings lexically, which for timestamps in one ISO format is
            // chronological order.
            Collections.sort(dates);

            // Only a continued load with an existing adapter posts the update; in every other case
            // a new adapter replaces the old one.
            if (fragment.adapter != null && loadeMore) {

                new Handler(Looper.getMainLooper()).post(new AdapterSetRunnable(this));

            } else {

                fragment.adapter = new RecyclerProgramAdapter(fragment.context, fragment.mediaDef, dates, days, fragment.scrollListener);
                fragment.adapter.loadPrograms(new AdapterLoadCallback(this));
            }

            // Runs on both paths, so the item click listener is replaced on each non-empty load.
            fragment.adapter.setItemCallback(new MediaClickListener(this));

        } else {
            onEmpty();
        }
    }

    @Override
    public void onEmpty() {
        if (fragment.context != null) {
            new Handler(Looper.getMainLooper()).post(new ClearAdapterRunnable(this));
        }
    }

    @Override
    public void onError() {
        new Handler(Looper.getMainLooper()).post(new ShowPlaceholderRunnable(this));
    }
}
