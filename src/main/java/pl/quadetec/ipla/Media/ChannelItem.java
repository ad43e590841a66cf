package pl.quadetec.ipla.Media;

import java.io.Serializable;

/**
 * One programme of a channel's TV guide, as the channels parser reads it.
 */
public class ChannelItem implements Serializable {

    public String genre;
    public String description;
    public String title;
    /** Day of the programme, yyyy-MM-dd. */
    public String date;
    /** Upper-cased label of {@link #date} (e.g. TODAY or the weekday name). */
    public String dayLabel;
    /** Start, yyyy-MM-dd'T'HH:mm:ss'Z'. */
    public String startTime;
    /** End, yyyy-MM-dd'T'HH:mm:ss'Z'; null when the guide gives none. */
    public String endTime;
    /** Upper-cased label of the start day. */
    public String startDayLabel;
    /** Start day label with day of month and month name. */
    public String startDateLabel;
    public boolean live;
    /** Channel the programme is on (the channel card groups and filters programmes by it). */
    public String category;
    /** Channel name shown above a channel's programme list. */
    public String channelName;
}
