/*
 * Report event for a user pause, carrying the position at the pause, the duration, quality and
 * playing SOURCE.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The user paused.
 */
public class PauseUIActionEvent extends BaseReportEvent {

    public PauseUIActionEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
