/*
 * Report error event for a failure outside playback; the constructor passes the error type,
 * status, playback figures, source and both the backend and the player error descriptions to
 * BaseReportErrorEvent unchanged.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportErrorEvent;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.errors.BackendErrorInfo;
import pl.prinodex.flexistats.errors.PlayerErrorInfo;

/**
 * An error outside playback (e.g. the backend refused the play data).
 */
public class GenericErrorEvent extends BaseReportErrorEvent {

    public GenericErrorEvent(String errorType, String status, int playingPosition, int playingDuration, String quality, SOURCE source, BackendErrorInfo backendError, PlayerErrorInfo playerError) {
        super(errorType, status, playingPosition, playingDuration, quality, source, backendError, playerError);
    }
}
