/*
 * Turns an HTTP status into an HttpConnectionException with a message for its category, logs that
 * message, and returns the exception without throwing it.
 */
package pl.quadetec.ipla.GetMedia.Services.Errors;

import pl.quadetec.ipla.Common.DebugLog;

public class HttpExceptionFactory {

    public static HttpConnectionException create(int statusCode) {
        final HttpConnectionException exception;
        final int status = statusCode;
        // Codes 500, 502, 503 and 504 get their own messages, and the rest of 5xx get a generic
        // server message. All 4xx codes share one client message, and anything else, such as 302
        // or 200, gets the other-error message. For example, 507 gives "Other server error! Http
        // response code: 507".
        if (status >= 500 && status < 600) {
            if (status == 500) {
                exception = new HttpConnectionException(statusCode, "Internal server error! Http response code: " + statusCode);
            } else if (status == 502) {
                exception = new HttpConnectionException(statusCode, "Bad Gateway server error! Http response code: " + statusCode);
            } else if (status == 503) {
                exception = new HttpConnectionException(statusCode, "Service Unavailable server error! Http response code: " + statusCode);
            } else if (status == 504) {
                exception = new HttpConnectionException(statusCode, "Gateway Timeout server error! Http response code: " + statusCode);
            } else {
                exception = new HttpConnectionException(statusCode, "Other server error! Http response code: " + statusCode);
            }
        } else if (status >= 400 && status < 500) {
            exception = new HttpConnectionException(statusCode, "Client error! Http response code: " + statusCode);
        } else {
            exception = new HttpConnectionException(statusCode, "Other http error! Http response code: " + statusCode);
        }
        DebugLog.debug("HttpConnection", "Http connection exception! " + exception.getMessage());
        return exception;
    }
}
