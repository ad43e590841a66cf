/*
 * Report event holding the base playback fields plus an atEnd flag. The flag is stored exactly as
 * passed in.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

public class SeekEndEvent extends BaseReportEvent {
    private boolean atEnd;

    public SeekEndEvent(int playingDuration, int playingPosition, String quality, SOURCE source, boolean atEnd) {
        super(playingDuration, playingPosition, quality, source);
        this.atEnd = atEnd;
    }

    public boolean isAtEnd() {
        return atEnd;
    }
}
