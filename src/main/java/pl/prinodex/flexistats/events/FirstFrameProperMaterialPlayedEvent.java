package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The first frame of the material itself (not an advert) was shown.
 */
public class FirstFrameProperMaterialPlayedEvent extends BaseReportEvent {

    public FirstFrameProperMaterialPlayedEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
