/*
 * Holds one schedule row, either a day header or a program, and computes a program's time-based
 * flags by comparing its start and end strings with the device clock. createProgram copies a
 * ChannelItem and sets onAir, airingAtTime and timeshiftAvailable. updateFlags later recomputes
 * those three plus endWithinLimit and reports whether any of them changed. The adapter uses that
 * result to refresh and prune rows. All times use the yyyy-MM-dd'T'HH:mm:ss'Z' pattern.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Utils.DateUtils;

public class ChannelProgramTvItem {
    public String title;
    public String category;
    public String startTime;
    public String endTime;
    public String description;
    public String dayLabel;

    /**
     * True when the device clock lies strictly between start and end.
     */
    public boolean onAir;
    public boolean timeshiftAvailable;
    /**
     * The same test as onAir, but against the layout time once updateFlags has run.
     */
    public boolean airingAtTime;
    /**
     * False once the end is older than the timeshift interval. createProgram leaves it false until
     * the first updateFlags.
     */
    public boolean endWithinLimit;

    public ItemType type;

    /**
     * Same values as the ItemType integers.
     */
    public static final int PROGRAM_TYPE = 0;
    public static final int DAY_HEADER_TYPE = 1;

    enum ItemType {
        PROGRAM(0), DAY_HEADER(1);

        public int integerType;

        ItemType(int integerType) {
            this.integerType = integerType;
        }

        public int getIntegerType() {
            return integerType;
        }
    }

    public ChannelProgramTvItem(ItemType type) {
        this.type = type;
    }

    public static boolean isTimeshiftAvailable(Date date, long timeshiftInterval) {
        // True only for a start in the past that lies no further back than the interval. With 3
        // 600 000 ms, a start 30 minutes ago gives 1 800 000 and returns true. A start 2 hours
        // ago, or one in the future, returns false. A null date throws inside the try and yields
        // false.
        if (timeshiftInterval <= 0) {
            return false;
        }

        try {
            long now = Calendar.getInstance().getTime().getTime();
            long time = date.getTime();
            long diff = now - time;

            if (diff < 0) {
                return false;
            }

            return diff <= timeshiftInterval;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isOnAirNow(String startTime, String endTime) {
        try {
            // The quoted 'Z' is matched as a literal, so the formatter reads the time in its
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            long timestampNow = Calendar.getInstance().getTime().getTime();
            long timestampStart = sdf.parse(startTime).getTime();
            long timestampEnd = endTime != null && !endTime.isEmpty() ? sdf.parse(endTime).getTime() : -1;

            // Both bounds are exclusive, and a missing or empty end means not on air.
            return timestampStart < timestampNow && timestampEnd != -1 && timestampEnd > timestampNow;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOnAir(String startTime, String endTime, long timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            long timestampStart = sdf.parse(startTime).getTime();
            // A timestamp of 0 means use the current clock.
            long timestampNow = timestamp != 0L ? timestamp : Calendar.getInstance().getTime().getTime();
            long timestampEnd = endTime != null && !endTime.isEmpty() ? sdf.parse(endTime).getTime() : -1;

            return timestampStart < timestampNow && timestampEnd != -1 && timestampEnd > timestampNow;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWithinLimit(Date date, long timeshiftInterval) {
        // Returns true when there is no limit or no end, so such programs are never pruned.
        if (timeshiftInterval <= 0 || date == null) {
            return true;
        }

        try {
            long now = Calendar.getInstance().getTime().getTime();
            long time = date.getTime();
            long diff = now - time;

            // A program whose end is still ahead counts as within the limit. Example: interval 1
            // hour and end 2 hours ago gives 7 200 000 > 3 600 000, so false.
            if (diff < 0) {
                return true;
            }

            return diff <= timeshiftInterval;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public static ChannelProgramTvItem createDayHeader(String label, String startTime) {
        ChannelProgramTvItem header = new ChannelProgramTvItem(ItemType.DAY_HEADER);
        header.dayLabel = label;
        header.startTime = startTime;

        return header;
    }

    public static ChannelProgramTvItem createProgram(ChannelItem item, long timeshiftInterval) {
        ChannelProgramTvItem program = new ChannelProgramTvItem(ItemType.PROGRAM);
        program.title = item.title;
        program.dayLabel = item.dayLabel;
        program.description = item.description;
        program.category = item.category;
        program.startTime = item.startTime;
        program.endTime = item.endTime;
        program.onAir = isOnAirNow(program.startTime, program.endTime);
        program.airingAtTime = isOnAir(program.startTime, program.endTime, 0L);
        program.timeshiftAvailable = isTimeshiftAvailable(DateUtils.parseDate(item.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"), timeshiftInterval);

        return program;
    }

    public boolean updateFlags(long timeshiftInterval, long layoutTime) {
        //store old flags
        boolean oldTimeshift = timeshiftAvailable;
        boolean oldOnAir = onAir;
        boolean oldAiringAtTime = airingAtTime;
        boolean oldEndWithinLimit = endWithinLimit;

        // update
        Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // A null endTime gives a null end date, which isWithinLimit treats as within the limit.
        Date endDate = endTime != null ? DateUtils.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss'Z'") : null;

        timeshiftAvailable = isTimeshiftAvailable(startDate, timeshiftInterval);
        onAir = isOnAirNow(startTime, endTime);
        // onAir uses the real clock while airingAtTime uses layoutTime, so the two can differ.
        airingAtTime = isOnAir(startTime, endTime, layoutTime); // using layoutTime
        endWithinLimit = isWithinLimit(endDate, timeshiftInterval);

        // return if changed
        return oldTimeshift != timeshiftAvailable
                || oldOnAir != onAir
                || oldAiringAtTime != airingAtTime
                || oldEndWithinLimit != endWithinLimit;
    }

    public void disableTimeshift() {
        // Only clears the flag; the next updateFlags sets it again from the clock.
        timeshiftAvailable = false;
    }
}
