/*
 * A report event for a failure. It adds an error type and optional backend and player error
 * details to the position, duration, quality, source and status held by BaseReportEvent. All of
 * these are fixed at construction and exposed only through getters.
 */
package pl.prinodex.flexistats;

import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.errors.BackendErrorInfo;
import pl.prinodex.flexistats.errors.PlayerErrorInfo;

public class BaseReportErrorEvent extends BaseReportEvent {

    private BackendErrorInfo backendError;
    private PlayerErrorInfo playerError;
    private String errorType;

    /**
     * Status is passed last to the superclass constructor, which stores it; either error info is
     * stored as given, null included.
     */
    public BaseReportErrorEvent(String errorType, String status, int playingPosition, int playingDuration, String quality, SOURCE source, BackendErrorInfo backendError, PlayerErrorInfo playerError) {
        super(playingPosition, playingDuration, quality, source, status);
        this.errorType = errorType;
        this.backendError = backendError;
        this.playerError = playerError;
    }

    public BackendErrorInfo getBackendError() {
        return backendError;
    }

    public String getErrorType() {
        return errorType;
    }

    public PlayerErrorInfo getPlayerError() {
        return playerError;
    }
}
