package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * Start of an advert block (PreRoll). Carries the block's total length, the advert's index in the block, its length and its id.
 */
public class BeginPreRollBlockEvent extends BaseReportEvent {

    public BeginPreRollBlockEvent(int playingPosition, int playingDuration, String quality, SOURCE source, int totalBlockSize, int totalInBlocks, int blockDuration, String url) {
        super(playingPosition, playingDuration, quality, source, totalBlockSize, totalInBlocks, blockDuration, url);
    }
}
