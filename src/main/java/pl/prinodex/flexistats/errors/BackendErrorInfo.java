/*
 * Error record whose code is fixed at construction. Title, message, description and details stay
 * publicly writable.
 */
package pl.prinodex.flexistats.errors;

public class BackendErrorInfo {
    public final Integer errorCode;
    public String title;
    public String message;
    public String description;
    public String details;

    public BackendErrorInfo(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
