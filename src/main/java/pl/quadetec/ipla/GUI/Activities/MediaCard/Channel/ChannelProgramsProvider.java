/*
 * Supplies channel card data: it fetches one channel's media definition from the media cache,
 * pages through the channel list 30 at a time to find neighbouring channels, and downloads and
 * groups the current channel's program schedule. getMediaDef has to run first, because it sets
 * channelName, the key that getProgramsByDay and loadPendingNames send to the RPC service.
 * channelNames and mediaDefs grow together through loadMore, bounded by totalCount from the first
 * page, and getChannelNames returns only the slice its own load added. currentDate and
 * displayedNames carry schedule paging state from one getProgramsByDay call to the next until
 * refresh resets them.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.TvChannelContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.DateUtils;

public class ChannelProgramsProvider implements ChannelContract.ChannelDataSource {
    /**
     * Grows by the distinct startDayLabel values of each downloaded schedule; returned by
     * getCategories and getDayLabels and cleared by refresh.
     */
    private List<String> displayedNames;
    private List<String> pendingNames;
    private TvChannelContentLoader loader;
    /**
     * End of the last requested schedule range, or null before the first request; it decides
     * whether getProgramsByDay starts from now or from the day after.
     */
    private Date currentDate;
    /**
     * Filled from the same page of UI objects on every load, together with channelNames, so both
     * lists grow in step.
     */
    private List<MediaDef> mediaDefs;
    private List<String> channelNames;
    private String channelName;
    /**
     * Taken once from pageLimit of the first page and used as the total channel count; loadMore
     * stops once channelNames reaches it.
     */
    private int totalCount;

    public ChannelProgramsProvider() {
        displayedNames = new ArrayList<>();
        pendingNames = new ArrayList<>();
        mediaDefs = new ArrayList<>();
        channelNames = new ArrayList<>();
        loader = new TvChannelContentLoader(false, false, false);
    }

    @Override
    public MediaDef getMediaDef(String id, int playbackContext) {
        MediaDef mediaDef = null;
        // Remembered even when the fetch fails, so later schedule requests still use this id.
        channelName = id;

        try {
            // Any failure is printed and null is returned, which ChannelLoadTask reports as a load
            // error.
            mediaDef = MediaCache.getInstance().fetchMedia(id, playbackContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mediaDef;
    }

    @Override
    public String getDayLabel(int index) {
        String label = "";
        // An index at or past the end of channelNames gives an empty string.
        if (channelNames != null && index < channelNames.size()) {
            label = channelNames.get(index);
        }
        return label;
    }

    @Override
    public void setCurrentChannel(String channelId) {
        // Only the first call loads the first page and replaces both lists; totalCount is set only
        // here, so loadMore loads nothing before this runs.
        if (channelNames.size() == 0) {
            NavigationData navigationData = loader.loadContent(0, 30);
            mediaDefs = UIObjectUtils.toMediaDefs(navigationData.uiObjects);
            channelNames = UIObjectUtils.getMediaIds(navigationData.uiObjects);
            totalCount = navigationData.pageLimit;
        }

        // Pages until the id appears; the size check ends the loop once loadMore adds nothing, for
        // example when totalCount is reached or a load fails.
        while (!channelNames.contains(channelId)) {
            int previousSize = channelNames.size();
            loadMore();
            // nothing more could be loaded, the channel is not in the list
            if (channelNames.size() == previousSize) {
                break;
            }
        }
    }

    @Override
    public List<String> getCategories() {
        return displayedNames;
    }

    @Override
    public boolean isFullyLoaded() {
        // Plain equality, e.g. totalCount 45 with 30 loaded gives false, and with 45 loaded gives
        // true.
        return totalCount == channelNames.size();
    }

    @Override
    public void refresh() {
        currentDate = null;
        displayedNames.clear();
    }

    public void loadMore() {
        try {
            // The next page starts at the current size, e.g. 30 loaded requests offset 30 with
            // count 30. Exceptions are printed and the lists keep what they already had.
            if (channelNames.size() < totalCount) {
                NavigationData navigationData = loader.loadContent(channelNames.size(), 30);
                channelNames.addAll(UIObjectUtils.getMediaIds(navigationData.uiObjects));
                mediaDefs.addAll(UIObjectUtils.toMediaDefs(navigationData.uiObjects));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getPreviousChannelId(String channelId) {
        String previousChannelId = null;

        // No previous id for the first channel or for an id not yet loaded.
        if (channelNames.contains(channelId) && channelNames.indexOf(channelId) > 0) {
            previousChannelId = channelNames.get(channelNames.indexOf(channelId) - 1);
        }

        return previousChannelId;
    }

    @Override
    public List<ChannelNamesAdapter.ChannelItem2> getChannelNames() {
        // The sizes before and after one loadMore bound the new entries: 30 before and 60 after
        // returns items 30 to 59, while a load that adds nothing returns an empty list.
        int previousSize = mediaDefs.size();
        loadMore();
        List<ChannelNamesAdapter.ChannelItem2> channelItems = getChannelItems();
        int currentSize = mediaDefs.size();

        if (channelItems != null && currentSize <= channelItems.size() && previousSize < currentSize) {
            return channelItems.subList(previousSize, currentSize);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<String> getDayLabels() {
        return displayedNames;
    }

    @Override
    public List<ChannelNamesAdapter.ChannelItem2> getChannelItems() {
        List<ChannelNamesAdapter.ChannelItem2> channelItems = new ArrayList<>();

        for (MediaDef m : new ArrayList<>(mediaDefs)) {
            channelItems.add(new ChannelNamesAdapter.ChannelItem2(m.getTitle(), m.isUnrestricted()));
        }

        return channelItems;
    }

    @Override
    public String getNextChannelId(String channelId) {
        String nextChannelId = null;

        // A following entry must already be loaded. When the id is near the end (index above size
        // minus 3, which with 30 loaded means only index 28, since 29 fails the outer check)
        // another page is fetched first; the index read next is unchanged because addAll only
        // appends.
        if (channelNames.contains(channelId) && channelNames.indexOf(channelId) + 1 < channelNames.size()) {
            if (channelNames.indexOf(channelId) > channelNames.size() - 3) {
                loadMore();
            }
            nextChannelId = channelNames.get(channelNames.indexOf(channelId) + 1);
        }

        return nextChannelId;
    }

    @Override
    public HashMap<String, List<ChannelItem>> getProgramsByDay(int numberOfDays) {
        String displayFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        Date firstDate = null;
        Date lastDate = null;

        // picking up first and last date to download program

        if (currentDate == null) {
            // First call: the range starts now, its end comes from DateUtils.addToDate with
            // numberOfDays and 5, and both ends go through subtractDefaultOffset.
            currentDate = Calendar.getInstance().getTime();
            firstDate = DateUtils.subtractDefaultOffset(new Date(currentDate.getTime()));
            lastDate = DateUtils.subtractDefaultOffset(DateUtils.addToDate(currentDate, numberOfDays, 5));
        } else {
            // Later calls continue from the day after the previous end at hour 8 and span
            // numberOfDays minus 1 more days, again at hour 8, with minutes and seconds carried
            // over from currentDate; e.g. numberOfDays 3 with the previous end on day D requests
            // D+1 to D+3.
            Calendar lastSearchedDate = Calendar.getInstance();
            lastSearchedDate.setTime(currentDate);
            lastSearchedDate.add(Calendar.DATE, 1);
            lastSearchedDate.set(Calendar.HOUR_OF_DAY, 8);
            firstDate = DateUtils.subtractDefaultOffset(lastSearchedDate.getTime());
            lastSearchedDate.add(Calendar.DATE, numberOfDays - 1);
            lastSearchedDate.set(Calendar.HOUR_OF_DAY, 8);
            lastDate = DateUtils.subtractDefaultOffset(lastSearchedDate.getTime());
        }

        // getting data

        String fromDate = DateUtils.formatDate(firstDate, displayFormat);
        String toDate = DateUtils.formatDate(lastDate, displayFormat);
        // Only channelName's schedule is requested; a null response or a missing key leaves items
        // null, which the helpers below turn into empty results.
        HashMap<String, List<ChannelItem>> response = GetMediaServicesRPC.getInstance().getChannelsProgram(new String[]{channelName}, fromDate, toDate);

        List<ChannelItem> items = null;
        if (response != null) {
            items = response.get(channelName);
        }

        // Labels come from all downloaded items, before filterAfter drops entries that started
        // earlier.
        displayedNames.addAll(distinctChannelNames(items));
        List<ChannelItem> filteredItems = filterAfter(Calendar.getInstance().getTime().getTime(), items);
        HashMap<String, List<ChannelItem>> finalItems = groupByChannel(filteredItems);
        // Saved so that the next call continues after this range.
        currentDate = lastDate;
        return finalItems;
    }

    /**
     * Keys are the distinct startDayLabel values; each value holds the items whose label matches
     * ignoring case. With null or empty items the map is empty.
     */
    private HashMap<String, List<ChannelItem>> groupByChannel(List<ChannelItem> items) {
        HashMap<String, List<ChannelItem>> map = new HashMap<>();

        for (String channel : distinctChannelNames(items)) {
            map.put(channel, filterByChannel(channel, items));
        }

        return map;
    }

    private List<ChannelItem> filterByChannel(String channelId, List<ChannelItem> items) {
        List<ChannelItem> filteredItems = new ArrayList<>();

        for (ChannelItem item : items) {
            // An item with a null startDayLabel never matches, since equalsIgnoreCase returns
            // false for null.
            if (channelId.equalsIgnoreCase(item.startDayLabel)) {
                filteredItems.add(item);
            }
        }

        return filteredItems;
    }

    /**
     * Returns labels in first-seen order without duplicates, or an empty list for null or empty
     * input.
     */
    private List<String> distinctChannelNames(List<ChannelItem> items) {
        List<String> channelNames = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for (ChannelItem item : items) {
                if (!channelNames.contains(item.startDayLabel)) {
                    channelNames.add(item.startDayLabel);
                }
            }
        }

        return channelNames;
    }

    // utils

    public List<ChannelItem> filterAfter(long startMillis, List<ChannelItem> items) {
        // Keeps items whose startTime is after startMillis, plus the one item just before the
        // first kept item. E.g. starts at 10:00, 11:00 and 12:00 with startMillis at 11:30 give
        // 11:00 and 12:00.
        List<ChannelItem> filtered = new ArrayList<>();

        try {
            String displayFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            SimpleDateFormat sdf = new SimpleDateFormat(displayFormat);

            if (items == null) {
                return filtered; // let's return empty list
            }

            for (int i = 0; i < items.size(); i++) {
                ChannelItem item = items.get(i);
                long date = sdf.parse(item.startTime).getTime();

                if (date > startMillis) {
                    // Runs only for the first later item, so at most one earlier entry is added.
                    if (filtered.isEmpty() && i >= 1) {
                        filtered.add(items.get(i - 1));
                    }

                    filtered.add(item);
                }
            }

            // When nothing starts later, only the last item is returned, e.g. starts at 10:00 and
            // 11:00 with startMillis at 13:00 give 11:00.
            if (filtered.isEmpty() && items.size() >= 1) {
                filtered.add(items.get(items.size() - 1));
            }
        } catch (Throwable ex) {
            // A failure such as an unparsable startTime is printed, and the items kept so far are
            // returned.
            ex.printStackTrace();
        }

        return filtered;
    }

    /**
     * Requests channelName's schedule for the given range and replaces pendingNames with the
     * distinct labels of the items that filterAfter keeps from the current time on.
     */
    private void loadPendingNames(Date firstDate, Date lastDate) {
        pendingNames.clear();

        String displayFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        String firstDateDisplay = DateUtils.formatDate(firstDate, displayFormat);
        String lastDateDisplay = DateUtils.formatDate(lastDate, displayFormat);
        HashMap<String, List<ChannelItem>> response = GetMediaServicesRPC.getInstance().getChannelsProgram(new String[]{channelName}, firstDateDisplay, lastDateDisplay);
        List<ChannelItem> items = null;

        if (response != null) {
            items = response.get(channelName);
        }

        List<ChannelItem> filtered = filterAfter(Calendar.getInstance().getTime().getTime(), items);
        pendingNames.addAll(distinctChannelNames(filtered));
    }
}
