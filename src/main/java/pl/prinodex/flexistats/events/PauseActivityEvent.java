/*
 * Report event for the player screen going to the background, with position, duration, quality and
 * the playing SOURCE.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The player screen went to the background.
 */
public class PauseActivityEvent extends BaseReportEvent {

    public PauseActivityEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
