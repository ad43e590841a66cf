/*
 * Periodic report while playing, carrying position, duration, quality and the SOURCE that was
 * playing, with no advert block data.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * Periodic report while playing.
 */
public class CycleEvent extends BaseReportEvent {

    public CycleEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
