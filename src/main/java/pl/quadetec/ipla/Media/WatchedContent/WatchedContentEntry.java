/*
 * Maps between one WatchedContentData and a flat database row. The media id's string and index
 * become the mediaId and cpid columns, and the watch time, duration and percent values are copied
 * one to one in both directions.
 */
package pl.quadetec.ipla.Media.WatchedContent;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import pl.prinodex.flexidataadapter.media.MediaId;
import pl.prinodex.flexidataadapter.media.WatchedContentData;

/**
 * One row of watched progress in the local database, keyed by media id.
 */
public class WatchedContentEntry extends SugarRecord {
    @Unique
    public String mediaId;
    public int cpid;
    public String lastWatchTime;
    public int lastDuration;
    public double lastPercent;
    public int seenDuration;
    public int seenPercent;

    /**
     * Sugar ORM builds the rows it reads from the table through this no-argument constructor.
     */
    public WatchedContentEntry() {
    }

    WatchedContentEntry(WatchedContentData data) {
        mediaId = data.mediaId != null ? data.mediaId.id : null;
        // Without a media id, cpid is stored as -1.
        cpid = data.mediaId != null ? data.mediaId.index : -1;
        lastWatchTime = data.lastWatchTime;
        lastDuration = data.lastDuration;
        lastPercent = data.lastPercent;
        seenDuration = data.seenDuration;
        seenPercent = data.seenPercent;
    }

    /**
     * Always creates a fresh MediaId, even when mediaId is null, so callers get an id object with
     * a null string.
     */
    WatchedContentData toData() {
        WatchedContentData data = new WatchedContentData();
        data.mediaId = new MediaId();
        data.mediaId.id = mediaId;
        data.mediaId.index = cpid;
        data.lastWatchTime = lastWatchTime;
        data.lastDuration = lastDuration;
        data.lastPercent = lastPercent;
        data.seenDuration = seenDuration;
        data.seenPercent = seenPercent;
        return data;
    }
}
