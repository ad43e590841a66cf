/*
 * Report event adding a timeshift offset to the base playback fields. Its constructor takes the
 * offset third, before quality and source, unlike the sibling events.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

public class SeekTimeOffsetEvent extends BaseReportEvent {
    private int timeshiftOffset;

    public SeekTimeOffsetEvent(int playingDuration, int playingPosition, int timeshiftOffset, String quality, SOURCE source) {
        super(playingDuration, playingPosition, quality, source);
        this.timeshiftOffset = timeshiftOffset;
    }

    public int getTimeshiftOffset() {
        return timeshiftOffset;
    }
}
