/*
 * Persists reminder objects in shared preferences under a key built from EXTRA_NOTIFICATION_DATA
 * plus the notification id, so store, get and remove for one id all address the same slot.
 */
package pl.quadetec.ipla.Notifications;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class NotificationDataStore
{
    private static final String LOG_TAG = "NotificationDataHelper";

    static <T extends BaseNotification> void storeNotification(T notification)
    {
        DebugLog.verbose(LOG_TAG, "storeNotification: " + notification.id);

        // For id 80002 the key is IPLA_NOTIFICATION_DATA80002.
        String key = NotificationConstants.EXTRA_NOTIFICATION_DATA + notification.id;
        SharedPreferencesUtils.putObject(key, notification);
    }

    static <T extends BaseNotification> T getNotification(int notificationId, Class<T> clazz)
    {
        String key = NotificationConstants.EXTRA_NOTIFICATION_DATA + notificationId;
        T notification = SharedPreferencesUtils.getObject(key, clazz);

        DebugLog.verbose(LOG_TAG, "getNotification: " + notificationId + " isNull: " + (notification == null));

        return notification;
    }

    static void removeNotification(int notificationId)
    {
        DebugLog.verbose(LOG_TAG, "removeNotification: " + notificationId);

        String key = NotificationConstants.EXTRA_NOTIFICATION_DATA + notificationId;
        // Removal writes null under the same key instead of making a separate delete call.
        SharedPreferencesUtils.putObject(key, null);
    }
}
