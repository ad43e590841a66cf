/*
 * Checks the "open app" reminder. Its due time must be 13 or 14 whole days ahead, on the hour
 * between 9 and 18. It must keep its id, type, time and channel through the serializer round trip.
 * Its notification must show the open-app texts, cancel itself on tap and open the app link. A
 * second test fakes a running MainActivity, replays the intent of a "continue" reminder's tap, and
 * expects the activity it starts to carry the video id with autoplay on.
 */
package pl.quadetec.ipla.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.Notifications.IplaNotifications.ContinueVideoReminderNotificationActivity;
import pl.quadetec.ipla.Notifications.IplaNotifications.OpenAppReminderNotification;
import pl.quadetec.ipla.R;

/**
 * The "come back" reminder is due two weeks ahead inside
 * 9:00-18:00, survives the trip through the alarm/job extras, and shows the notification that
 * opens the app; a tap on the "continue" reminder opens the card of its video.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppReminderTest {

    @Test
    public void reminderTravelsThroughTheScheduleAndOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        OpenAppReminderNotification reminder = new OpenAppReminderNotification(7, NotificationConstants.DEFAULT_CHANNEL_ID);

        // Integer division truncates to whole days; for example, a due time 13.6 days ahead gives
        // 13, so both 13 and 14 are accepted to allow for the chosen hour.
        long days = (reminder.reminderTime - System.currentTimeMillis()) / (24L * 3600 * 1000);
        assertTrue("about two weeks ahead: " + days, days >= 13 && days <= 14);
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(reminder.reminderTime);
        // Both bounds are inclusive, so an hour of 18 passes; the minute must be exactly 0.
        assertTrue(due.get(Calendar.HOUR_OF_DAY) >= 9 && due.get(Calendar.HOUR_OF_DAY) <= 18);
        assertEquals(0, due.get(Calendar.MINUTE));

        // This is the same byte round trip the alarm or job extras go through; each field is
        // compared after it.
        byte[] extras = NotificationSerializer.serialize(reminder);
        OpenAppReminderNotification delivered = NotificationSerializer.deserialize(extras, OpenAppReminderNotification.CREATOR);
        assertNotNull(delivered);
        assertEquals(7, delivered.id);
        assertEquals(BaseNotification.NotificationType.TYPE_OPEN_APP_REMINDER, delivered.type);
        assertEquals(reminder.reminderTime, delivered.reminderTime);
        assertEquals(NotificationConstants.DEFAULT_CHANNEL_ID, delivered.channelId);

        Notification shown = delivered.createNotification(context);
        assertEquals(context.getString(R.string.ipla_open_app_notification_title), shadowOf(shown).getContentTitle().toString());
        assertEquals(context.getString(R.string.ipla_open_app_notification_content), shadowOf(shown).getContentText().toString());
        // FLAG_AUTO_CANCEL makes the notification go away when it is tapped.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The saved intent is read back from the notification's PendingIntent through its shadow.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("ipla://cmd-cmd=openApp", opened.getDataString());
    }

    @Test
    public void continueReminderTappedWhileTheAppRunsOpensTheCardOfItsVideo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The static instance field makes the app look as if it is already running; finally resets
        // it to null so later tests start without it.
        java.lang.reflect.Field instance = MainActivity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, Robolectric.buildActivity(MainActivity.class).get());
        try {
            Intent tap = shadowOf(ContinueVideoReminderNotificationActivity.createOpenVodPendingIntent("m001", 1, context)).getSavedIntent();
            // Only onCreate runs here, so the activity has to start the card from onCreate for the
            // check below to see it.
            Robolectric.buildActivity(ContinueVideoReminderNotificationActivity.class, tap).create();

            // The card launch is read from the application's queue of started activities.
            Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(card);
            assertEquals("m001", card.getStringExtra("mediaId"));
            assertTrue(card.getBooleanExtra("autoplay", false));
        } finally {
            instance.set(null, null);
        }
    }
}
