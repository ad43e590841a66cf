package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * End of an advert block (PostRoll). Carries the block's total length, the advert's index in the block, its length and its id.
 */
public class EndPostRollBlockEvent extends BaseReportEvent {

    public EndPostRollBlockEvent(int playingPosition, int playingDuration, String quality, SOURCE source, int totalBlockSize, int totalInBlocks, int blockDuration, String url) {
        super(playingPosition, playingDuration, quality, source, totalBlockSize, totalInBlocks, blockDuration, url);
    }
}
