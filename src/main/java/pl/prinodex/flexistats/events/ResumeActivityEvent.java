package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The player screen came back to the foreground.
 */
public class ResumeActivityEvent extends BaseReportEvent {

    public ResumeActivityEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
