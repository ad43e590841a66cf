/*
 * Drives the TV preview-channel path under Robolectric. An INITIALIZE_PROGRAMS broadcast must
 * leave exactly one pending job for RecommendationsUpdateJobService. The test then starts that job
 * by hand and inspects what it wrote into an in-memory provider registered under the
 * android.media.tv authority. A TvContract shadow records each id passed to
 * requestChannelBrowsable, so the browsable request can be matched against the channel row's _id.
 * Both helpers keep their rows in static lists that the test body reads directly. Class setup
 * switches to television UI mode, and class teardown switches back.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUIModeManager;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * On an Android O+ TV the install broadcast schedules the recommendations job; the job
 * creates the app's channel in the TV provider and writes the backend's media as its preview
 * programs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = TvPreviewChannelTest.ShadowTvContract.class)
public class TvPreviewChannelTest {

    /** The TV host's answer to a browsable request (Robolectric has no tv_input service): it records the channel. */
    @Implements(TvContract.class)
    public static class ShadowTvContract {
        /**
         * Static and never cleared, so it collects every request made in this process; the test
         * reads only element 0.
         */
        static final List<Long> browsable = new ArrayList<>();

        @Implementation
        protected static void requestChannelBrowsable(Context context, long channelId) {
            browsable.add(channelId);
        }
    }

    /** The TV host's provider (android.media.tv): channel and preview_program rows kept in memory. */
    public static class TvHostProvider extends ContentProvider {
        static final List<ContentValues> channels = new ArrayList<>();
        static final List<ContentValues> programs = new ArrayList<>();
        /**
         * One counter for both tables, so ids are unique across channels and programs: the first
         * insert anywhere gets 1, the next gets 2.
         */
        static long nextId = 1;

        private static List<ContentValues> table(Uri uri) {
            // Routes by the first path segment: "channel" selects the channel list, and any other
            // segment, such as preview_program, selects the program list.
            return "channel".equals(uri.getPathSegments().get(0)) ? channels : programs;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection in order, and each cell is looked up by
            // column name, so a column that was never inserted comes back null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The optional channel query parameter filters rows by channel_id, compared as
            // strings; without it, every row of the table is returned, and selection and sort are
            // ignored.
            String channel = uri.getQueryParameter("channel");
            for (ContentValues row : table(uri)) {
                if (channel == null || channel.equals(row.getAsString("channel_id"))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Copies the caller's values so that later changes to them leave the stored row alone,
            // then stamps the shared id.
            ContentValues row = new ContentValues(values);
            row.put("_id", nextId);
            table(uri).add(row);
            // Returns the table URI with the id appended, for example .../channel/1 for the first
            // insert, and post-increments so the next row gets 2.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // The target id is the URI's last path segment and the selection is ignored; the
            // result is the number of rows removed.
            long id = ContentUris.parseId(uri);
            int before = table(uri).size();
            table(uri).removeIf(row -> row.getAsLong("_id") == id);
            return before - table(uri).size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are accepted but change nothing, reporting zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @BeforeClass
    public static void startBackendOnTv() throws Exception {
        // The backend's address reaches the app through the app.backend system property, set
        // before any test builds the app.
        System.setProperty("app.backend", BackendStub.start());
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Clears the device type ScreenUtils has kept, so it is worked out again in television
        // mode.
        forgetDeviceType();
    }

    @AfterClass
    public static void leaveTv() throws Exception {
        // Restores normal mode and clears the cached device type again, so later test classes
        // detect their own device.
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        forgetDeviceType();
    }

    private static void forgetDeviceType() throws Exception {
        Field deviceType = ScreenUtils.class.getDeclaredField("deviceType");
        deviceType.setAccessible(true);
        // getDeclaredField finds the static field whatever its visibility, and setAccessible
        // allows writing -1 through a null receiver.
        deviceType.setInt(null, -1);
    }

    @Test
    public void installBroadcastWritesChannelWithPreviewPrograms() throws Exception {
        // Registered before the broadcast, so every android.media.tv URI the app touches resolves
        // to this in-memory provider.
        Robolectric.setupContentProvider(TvHostProvider.class, "android.media.tv");
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers; idling the main looper then runs
        // their onReceive.
        app.sendBroadcast(new Intent("android.media.tv.action.INITIALIZE_PROGRAMS").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The system runs the job the receiver scheduled.
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(RecommendationsUpdateJobService.class.getName(), jobs.get(0).getService().getClassName());
        // Plays the system's part by creating the service and calling onStartJob itself, with null
        // for the job parameters.
        Robolectric.buildService(RecommendationsUpdateJobService.class).create().get().onStartJob(null);

        // Polls up to 100 times at 200 ms, about 20 s, until the first program row lands, then
        // waits 500 ms more so the rest of the programs can arrive.
        for (int i = 0; i < 100 && TvHostProvider.programs.isEmpty(); i++) {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        synchronized (TvHostProvider.class) {
            assertEquals(1, TvHostProvider.channels.size());
            assertEquals("TYPE_PREVIEW", TvHostProvider.channels.get(0).getAsString("type"));
            assertFalse("preview programs written", TvHostProvider.programs.isEmpty());
            Set<String> titles = new HashSet<>();
            // Gathers every backend media title through String.valueOf, so an item with no title
            // contributes the text "null".
            for (Object item : BackendStub.data().array("media")) {
                titles.add(String.valueOf(((JSONObject) item).get("title")));
            }
            String channelId = TvHostProvider.channels.get(0).getAsString("_id");
            // The channel's _id was stored as a long but is read as a string, so it is parsed to
            // compare with the first id sent to requestChannelBrowsable.
            assertEquals(Long.valueOf(channelId), ShadowTvContract.browsable.get(0));
            for (ContentValues program : TvHostProvider.programs) {
                assertTrue("backend media: " + program.getAsString("title"), titles.contains(program.getAsString("title")));
                // Every program must carry a backend title and point at the one channel.
                assertEquals(channelId, program.getAsString("channel_id"));
            }
        }
    }
}
