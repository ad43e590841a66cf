/* Stand-in for the Pushwoosh SDK 5.x (not served): failure of an SDK call. */
package com.pushwoosh.exception;

public class PushwooshException extends Exception {
    public PushwooshException(String message) {
        super(message);
    }
}
