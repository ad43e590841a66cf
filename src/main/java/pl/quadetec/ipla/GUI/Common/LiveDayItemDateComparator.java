package pl.quadetec.ipla.GUI.Common;

import java.util.Comparator;

import pl.quadetec.ipla.Media.LiveDayItem;

/**
 * Orders the programmes of a day by their start time (earliest first). The start times share one
 * ISO format, so comparing the strings orders them in time. Items without a start time go last.
 */
public class LiveDayItemDateComparator implements Comparator<LiveDayItem> {

    @Override
    public int compare(LiveDayItem first, LiveDayItem second) {
        String firstStart = startOf(first);
        String secondStart = startOf(second);
        if (firstStart == null) {
            return secondStart == null ? 0 : 1;
        }
        if (secondStart == null) {
            return -1;
        }
        return firstStart.compareTo(secondStart);
    }

    private static String startOf(LiveDayItem item) {
        return item == null || item.channelItem == null ? null : item.channelItem.startTime;
    }
}
