/*
 * Shared constants for channels, reminder timing, progress bounds, and the extra keys that carry a
 * serialized notification and its type.
 */
package pl.quadetec.ipla.Notifications;

import pl.quadetec.ipla.Common.AppConfig;

public class NotificationConstants
{
    private static final int ONE_HOUR_MS = 3600000; // 1 hour

    public final static String DEFAULT_CHANNEL_ID = "IplaDefaultNotificationChannelId";
    public final static String DOWNLOADS_CHANNEL_ID = "IplaDefaultNotificationChannelIdDownloads";
    public final static String SILENT_CHANNEL_ID = "IplaSilentNotificationChannelId";

    /**
     * 48 × 3,600,000 = 172,800,000 ms; two weeks is 14 × 24 × 3,600,000 = 1,209,600,000 ms, still
     * within int range.
     */
    public static final int TWO_DAYS_MS = 48 * ONE_HOUR_MS; // 48 hours
    public static final int TWO_WEEKS_MS = 2 * 7 * 24 * ONE_HOUR_MS; // 2 weeks

    public static final int MIN_VIDEO_PROGRESS = 25; // min % video time for finish reminder noti
    public static final int MAX_VIDEO_PROGRESS = 75; // max % video time for finish reminder noti
    public static final boolean DEBUG = AppConfig.offlineModeEnabled;

    /**
     * NotificationDataStore also uses this as the prefix of its storage keys.
     */
    public static final String EXTRA_NOTIFICATION_DATA = "IPLA_NOTIFICATION_DATA";
    public static final String EXTRA_NOTIFICATION_TYPE = "IPLA_NOTIFICATION_TYPE";

    public static final String ALARM_TICK_ACTION = "pl.quadetec.ipla.notifications.action.ALARM_TICK";
}
