package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * End of an advert block (MidRoll). Carries the block's total length, the advert's index in the block, its length and its id.
 */
public class EndMidRollBlockEvent extends BaseReportEvent {

    public EndMidRollBlockEvent(int playingPosition, int playingDuration, String quality, SOURCE source, int totalBlockSize, int totalInBlocks, int blockDuration, String url) {
        super(playingPosition, playingDuration, quality, source, totalBlockSize, totalInBlocks, blockDuration, url);
    }
}
