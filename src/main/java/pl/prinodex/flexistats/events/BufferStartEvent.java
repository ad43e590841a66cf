/*
 * Report event for the start of buffering, with the same four figures as any simple event and no
 * advert block data.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * Buffering started.
 */
public class BufferStartEvent extends BaseReportEvent {

    public BufferStartEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
