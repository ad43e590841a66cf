/*
 * Report error event for playback stopped by a player error, with the same eight values as the
 * generic error event, all handed unchanged to BaseReportErrorEvent.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportErrorEvent;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.errors.BackendErrorInfo;
import pl.prinodex.flexistats.errors.PlayerErrorInfo;

/**
 * Playback was interrupted by a player error.
 */
public class InterruptedEvent extends BaseReportErrorEvent {

    public InterruptedEvent(String errorType, String status, int playingPosition, int playingDuration, String quality, SOURCE source, BackendErrorInfo backendError, PlayerErrorInfo playerError) {
        super(errorType, status, playingPosition, playingDuration, quality, source, backendError, playerError);
    }
}
