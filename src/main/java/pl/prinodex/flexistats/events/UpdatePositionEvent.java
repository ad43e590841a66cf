/*
 * Report event for the playing position moving on, with the new position, duration, quality and
 * playing SOURCE.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The playing position moved on.
 */
public class UpdatePositionEvent extends BaseReportEvent {

    public UpdatePositionEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
