/*
 * Checked exception that carries the HTTP status in a public field, with an optional message
 * supplied by HttpExceptionFactory.
 */
package pl.quadetec.ipla.GetMedia.Services.Errors;

public class HttpConnectionException extends Exception {

    public int statusCode;

    public HttpConnectionException(int statusCode) {
        this.statusCode = statusCode;
    }

    public HttpConnectionException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
