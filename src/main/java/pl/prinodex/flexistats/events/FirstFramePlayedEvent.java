package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The first frame of a source was shown.
 */
public class FirstFramePlayedEvent extends BaseReportEvent {

    public FirstFramePlayedEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
