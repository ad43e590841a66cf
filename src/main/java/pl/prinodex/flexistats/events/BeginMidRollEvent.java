package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * Start of one advert in a MidRoll block. Carries the block's total length, the advert's index in the block, its length and its id.
 */
public class BeginMidRollEvent extends BaseReportEvent {

    public BeginMidRollEvent(int playingPosition, int playingDuration, String quality, SOURCE source, int totalBlockSize, int totalInBlocks, int blockDuration, String url) {
        super(playingPosition, playingDuration, quality, source, totalBlockSize, totalInBlocks, blockDuration, url);
    }
}
