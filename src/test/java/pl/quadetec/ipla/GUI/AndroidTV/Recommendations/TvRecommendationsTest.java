/*
 * Follows the boot-time recommendation path. A BOOT_COMPLETED broadcast to this app must leave an
 * alarm whose PendingIntent targets RecommendationsUpdateService. The test runs that service by
 * hand and waits for notifications, then queries GlobalSearchProvider's suggest URI for a film
 * title taken from the posted cards. Card titles are checked against the backend data's media
 * array. The backend's recorded calls confirm that both the category navigation and the category
 * content were requested. Class setup and teardown switch the UI mode to television and back and
 * reset ScreenUtils' cached device type each time.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minidev.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowUIModeManager;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch.GlobalSearchProvider;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * After a boot of a TV, the boot receiver schedules the recommendation service;
 * the service posts the backend's media (top category, its first collection) as recommendation
 * notifications and stores them for the system search, whose provider then finds them by title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvRecommendationsTest {

    @BeforeClass
    public static void startBackendOnTv() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        forgetDeviceType();
    }

    @AfterClass
    public static void leaveTv() throws Exception {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        forgetDeviceType();
    }

    private static void forgetDeviceType() throws Exception {
        Field deviceType = ScreenUtils.class.getDeclaredField("deviceType");
        deviceType.setAccessible(true);
        deviceType.setInt(null, -1);
    }

    /**
     * With false, returns every media title; with true, keeps only items whose mediaType is
     * "movie". For example, media A (movie) and B (episode) give {A, B} or {A}.
     */
    private static Set<String> mediaTitles(boolean moviesOnly) {
        Set<String> titles = new HashSet<>();
        for (Object item : BackendStub.data().array("media")) {
            if (!moviesOnly || "movie".equals(((JSONObject) item).get("mediaType"))) {
                titles.add(String.valueOf(((JSONObject) item).get("title")));
            }
        }
        return titles;
    }

    @Test
    public void bootPostsRecommendationsAndSearchFindsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Delivered only to this app's receivers; idling the main looper runs the boot receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // The system fires the alarm the boot receiver set: it starts the update service.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm yields null when nothing was scheduled, which the next assertion
        // reports.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("boot schedules the recommendation updates", alarm);
        // The alarm's PendingIntent saved the intent it will start, and its component must name
        // the update service.
        Intent serviceIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(RecommendationsUpdateService.class.getName(), serviceIntent.getComponent().getClassName());
        // handleIntent runs the service's work on this thread with the saved intent.
        Robolectric.buildIntentService(RecommendationsUpdateService.class, serviceIntent).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 100 times at 200 ms for a first notification, idling the main looper each
        // round so queued posts go through, then allows one more second for late cards.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertFalse("recommendation cards posted", posted.isEmpty());
        Set<String> titles = mediaTitles(false);
        Set<String> movies = mediaTitles(true);
        String firstTitle = null;
        // Every posted title must be a backend media title; each film match overwrites firstTitle,
        // so it ends as the last film posted, not the first.
        for (Notification n : posted) {
            String title = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
            assertTrue("backend media: " + title, titles.contains(title));
            if (movies.contains(title)) {
                firstTitle = title;
            }
        }
        // Films (the premium items) are the ones stored for the system search.
        assertNotNull("a film among the recommendations", firstTitle);
        // The backend must have recorded at least one navigation request and one content request
        // for the category.
        assertFalse(BackendStub.calls("getCategoryWithBasicNavigation").isEmpty());
        assertFalse(BackendStub.calls("getCategoryContent").isEmpty());

        // The TV system search asks the app's provider with what the user typed.
        Uri uri = Uri.parse("content://" + GlobalSearchProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + Uri.encode(firstTitle));
        // Retries up to 50 times at 200 ms, because the search rows may land after the cards. Each
        // empty cursor is closed before the next try, and the last cursor is the one the checks
        // use.
        Cursor c = null;
        for (int i = 0; i < 50; i++) {
            c = app.getContentResolver().query(uri, null, null, new String[] {firstTitle}, null);
            if (c != null && c.getCount() > 0) {
                break;
            }
            if (c != null) {
                c.close();
            }
            Thread.sleep(200);
        }
        assertNotNull(c);
        assertTrue("search finds " + firstTitle, c.moveToFirst());
        // The suggestion's first text column must be exactly the film title that was typed.
        assertEquals(firstTitle, c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        c.close();
    }
}
