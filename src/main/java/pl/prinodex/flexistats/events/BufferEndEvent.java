/*
 * Report event for the end of buffering; it carries position, duration, quality and whether an
 * advert or the material played.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * Buffering ended.
 */
public class BufferEndEvent extends BaseReportEvent {

    public BufferEndEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
