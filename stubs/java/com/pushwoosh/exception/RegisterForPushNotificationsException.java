/* Stand-in for the Pushwoosh SDK 5.x (not served): failure to register for pushes. */
package com.pushwoosh.exception;

public class RegisterForPushNotificationsException extends PushwooshException {
    public RegisterForPushNotificationsException(String message) {
        super(message);
    }
}
