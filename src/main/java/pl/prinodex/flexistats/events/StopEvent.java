/*
 * Report event for stopped playback, carrying position, duration, quality and the SOURCE that was
 * playing.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * Playback stopped.
 */
public class StopEvent extends BaseReportEvent {

    public StopEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
