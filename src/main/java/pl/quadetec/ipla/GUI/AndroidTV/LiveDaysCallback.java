/*
 * Builds one row of cards per day from the channel data that ChannelDataSource delivers. Each
 * MediaDef is paired with the first ChannelItem listed under its media id, and the pairs are
 * grouped by formatted day. Days are ordered by their raw start time, and items within a day by
 * LiveDayItemDateComparator. Each non-empty row is then posted to the UI thread through
 * RowBindRunnable. The media the fragment is already showing is left out of the rows, and errors
 * or empty results change nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.Common.LiveDayItemDateComparator;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.DateUtils;

class LiveDaysCallback implements ChannelDataSource.ChannelDataListener {
    final MediaCardDetailsFragment fragment;
    final ArrayObjectAdapter rows;

    LiveDaysCallback(MediaCardDetailsFragment mediaCardDetailsFragment, ArrayObjectAdapter arrayObjectAdapter) {
        this.fragment = mediaCardDetailsFragment;
        this.rows = arrayObjectAdapter;
    }

    @Override
    public void onLoaded(List<MediaDef> mediaDefs, HashMap<String, List<ChannelItem>> channelItems, List<Filter> filters, boolean fromCache) {
        CardPresenter cardPresenter = new CardPresenter();
        List liveDayItems = new ArrayList();
        for (MediaDef mediaDef : mediaDefs) {
            // A null map, or a media with no guide list, is skipped; from each list only the first
            // entry is used.
            if (!(channelItems == null || channelItems.get(mediaDef.getMediaId()) == null)) {
                ChannelItem channelItem = channelItems.get(mediaDef.getMediaId()).get(0);
                LiveDayItem liveDayItem = new LiveDayItem();
                liveDayItem.mediaDef = mediaDef;
                liveDayItem.channelItem = channelItem;
                liveDayItems.add(liveDayItem);
            }
        }
        // Group the items by day; the raw date of the first item of each day is kept for sorting
        HashMap itemsByDay = new HashMap();
        List dayStartTimes = new ArrayList();
        if (liveDayItems.size() > 0) {
            Iterator it = liveDayItems.iterator();
            while (it.hasNext()) {
                LiveDayItem liveDayItem = (LiveDayItem) it.next();
                // Rows later look this key up again by reformatting the raw time into d MMMM yyyy,
                // so both paths must give the same text for a day, or the lookup finds no list.
                String dayKey = DateUtils.convertIsoToDayMonthYear(liveDayItem.channelItem.startTime);
                if (itemsByDay.containsKey(dayKey)) {
                    ((List) itemsByDay.get(dayKey)).add(liveDayItem);
                } else {
                    // Only the first item seen for a day records its start time, so the list holds
                    // exactly one time per day.
                    dayStartTimes.add(liveDayItem.channelItem.startTime);
                    List dayItems = new ArrayList();
                    dayItems.add(liveDayItem);
                    itemsByDay.put(dayKey, dayItems);
                }
            }
            // These are strings in the fixed-width yyyy-MM-dd'T'HH:mm:ss'Z' form, with fields
            // running from year down to second, so a plain string sort puts the days in time
            // order.
            Collections.sort(dayStartTimes);
            Iterator dateIterator = dayStartTimes.iterator();
            while (dateIterator.hasNext()) {
                // Each day gets a fresh adapter, and all of them share one presenter.
                ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
                List<LiveDayItem> dayItems = (List) itemsByDay.get(DateUtils.reformatDate((String) dateIterator.next(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM yyyy"));
                String headerName = null;
                Collections.sort(dayItems, new LiveDayItemDateComparator());
                try {
                    for (LiveDayItem liveDayItem : dayItems) {
                        // After the loop, headerName holds the dayLabel of the last item in the
                        // sorted day.
                        headerName = liveDayItem.channelItem.dayLabel;
                        // The guide item is set on every item, including the current media that is
                        // left out below.
                        liveDayItem.mediaDef.setGuideItem(liveDayItem.channelItem);
                        // The media id is compared without regard to case, so the card for the
                        // media already open is not repeated in any row.
                        if (!liveDayItem.mediaDef.getMediaId().equalsIgnoreCase(this.fragment.media.getMediaId())) {
                            arrayObjectAdapter.add(new MediaCardItem(liveDayItem.mediaDef));
                        }
                    }
                    // A day whose only item was the current media leaves an empty adapter and
                    // produces no row.
                    if (arrayObjectAdapter.size() > 0) {
                        HeaderItem headerItem = new HeaderItem(0, headerName);
                        // Rows are posted in ascending day order, because each post follows the
                        // sorted list of start times.
                        this.fragment.getActivity().runOnUiThread(new RowBindRunnable(this, new ListRow(headerItem, arrayObjectAdapter)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Load failures and empty results leave the screen unchanged.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
