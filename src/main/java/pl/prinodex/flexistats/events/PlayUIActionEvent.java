/*
 * Report event for a user play or resume, carrying position, duration, quality and whether an
 * advert or the material played.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The user started or resumed playback.
 */
public class PlayUIActionEvent extends BaseReportEvent {

    public PlayUIActionEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
