/*
 * Stand-in for the Pushwoosh SDK 5.x (not served). No push service is reached: registering gives
 * this install a push token, unregistering drops it, and sent tags are kept with the device's
 * other tags. Results reach the callback at once.
 */
package com.pushwoosh;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private String pushToken;
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public synchronized void registerForPushNotifications(Callback<String, RegisterForPushNotificationsException> callback) {
        if (pushToken == null) {
            pushToken = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.process(Result.<String, RegisterForPushNotificationsException>fromData(pushToken));
        }
    }

    public synchronized void unregisterForPushNotifications() {
        pushToken = null;
    }

    /** The token of this install, null while not registered. */
    public synchronized String getPushToken() {
        return pushToken;
    }

    public synchronized void sendTags(TagsBundle bundle, Callback<Void, PushwooshException> callback) {
        if (bundle == null) {
            if (callback != null) {
                callback.process(Result.<Void, PushwooshException>fromException(new PushwooshException("no tags")));
            }
            return;
        }
        tags.putAll(bundle.getMap());
        if (callback != null) {
            callback.process(Result.<Void, PushwooshException>fromData(null));
        }
    }

    /** Every tag sent so far for this device. */
    public synchronized Map<String, Object> getTags() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }
}
