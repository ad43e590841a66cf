/*
 * Starts the app's download side under Robolectric, finishes one protected download whose licence
 * server always answers with an error, then starts the app again and checks that the stored
 * download now carries an inactive licence with that error. setUp clears the database singleton,
 * fills the local file host and scripts the licence answer before startApp builds a manager bound
 * to a directly created service. The test calls startApp a second time to act as the restart.
 * Every wait goes through await, which pumps the main looper while background work runs.
 */
package pl.prinodex.downloader;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import pl.prinodex.downloader.Service.DownloaderService;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.stubs.RecordingServer;
import pl.prinodex.testsupport.LocalStreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the app starts again, the download manager loads the stored downloads and asks the
 * licence server about each protected one; a refusal is put on the package, so it no longer
 * counts as playable.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredLicenceRecheckTest {

    /**
     * Length of the served file in bytes (65536); the same value is written as size into the item
     * JSON, so the two agree.
     */
    private static final int SIZE = 64 * 1024;
    private LocalStreamServer cdn;
    private RecordingServer licences;
    private CPDownloadManager manager;
    private DownloaderService service;

    private static class InfoFetcher implements CPDownloadManager.AppDedicatedInfoFetcher {
        public String getMachineId() { return "machine-1"; }
        public long getUserId() { return 7; }
        public String getUserLogin() { return "viewer"; }
        public String getUserAgent() { return "TV Player test"; }
        public String getUser() { return "viewer"; }
        public String getUserPass() { return ""; }
        public DownloaderNotification getNotification(String pm) {
            return new DownloaderNotification() {
                public void updateProgress(int p) { }
                public Notification getNotification() { return new Notification(); }
                public int getNotificationId() { return 43; }
                public void onStatusChanged(int event) { }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the static instance field by reflection so each test starts with a new database
        // singleton; the restart inside the test does not repeat this, so stored downloads survive
        // it.
        java.lang.reflect.Field db = pl.prinodex.downloader.Database.DownloadsDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LicenseManager.getInstance(RuntimeEnvironment.getApplication()).close();
        cdn = new LocalStreamServer();
        byte[] movie = new byte[SIZE];
        // Fills the file with a fixed pattern so every run serves the same bytes, e.g. byte 1 is
        // 1*17+3 = 20 and byte 15 is 258 cut to a byte, 2.
        for (int i = 0; i < SIZE; i++) movie[i] = (byte) (i * 17 + 3);
        movie[4] = movie[5] = movie[6] = movie[7] = 0;
        cdn.put("/files/drm.mp4", movie);
        licences = new RecordingServer();
        // Every request to the licence path gets this error response, both during the download and
        // at the restart; its err_text is what the test later reads back through getErrorText.
        licences.answer("/pseudo", r -> "{\"resp\":{\"status\":\"err\",\"err_text\":\"Licence expired\"}}");
        startApp();
    }

    @After
    public void tearDown() {
        cdn.stop();
        licences.close();
    }

    /** What the app does at each start: a download manager bound to the downloader service. */
    private void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs it to the created state; the binding
        // registered next makes bindService to that component deliver the binder from onBind.
        service = Robolectric.setupService(DownloaderService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
        manager = new CPDownloadManager(app, "TV Player test", new InfoFetcher());
        manager.setAppActive(true);
        // Nothing below runs until the manager reports storageReady, so the directory lookup sees
        // a loaded manager.
        await("stored downloads loaded", new Callable<Boolean>() {
            public Boolean call() {
                return manager.storageReady.get();
            }
        });
        String dir = manager.getSaveDownloadDirectory();
        // Registers disk space for the download directory both with and without its trailing
        // slash, plus both forms of /sdcard, so a free-space lookup by any of these strings finds
        // stats; e.g. "/x/dl/" also registers "/x/dl". Each gets 400000 blocks, 200000 of them
        // free and available.
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(path, 400000, 200000, 200000);
        }
    }

    private void await(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds of wall time; each round advances the paused main looper by 50
        // ms so posted work runs, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; cdn " + cdn.requests + "; licence asks " + licences.received().size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The item as the backend sends it (the app parses it, keeping its bytes to store with the download). */
    private PlaybackItem protectedItem() throws Exception {
        return PlaybackItemParser.parsePlaybackItem("{\"mediaItem\":{\"id\":\"d1\",\"cpid\":60,\"displayInfo\":{\"title\":\"Film\"},\"playback\":{\"mediaSources\":[{"
                + "\"quality\":\"320p\",\"fileFormat\":\"mp4\",\"url\":\"" + cdn.url("/files/drm.mp4") + "\",\"size\":" + SIZE + ",\"allowDownload\":true,"
                + "\"authorizationServices\":{\"pseudo\":{\"url\":\"" + licences.url("/pseudo") + "\"}}}]}}}");
    }

    @Test
    public void refusedLicenceAtStartMarksStoredDownload() throws Exception {
        manager.addDownload("d1", new Quality("320p"), cdn.url("/files/drm.mp4"), protectedItem(), "<media/>".getBytes(), null, null);
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        await("service start", new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedService takes the next recorded startService intent, so this waits
                // until addDownload has asked for the service.
                started[0] = shadowOf(app).getNextStartedService();
                return started[0] != null;
            }
        });
        // The recorded intent is delivered by hand, because Robolectric only records started
        // services and does not run them.
        service.onStartCommand(started[0], 0, 1);
        await("finished", new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the package reaches status 6, the state the wait label calls
                // finished.
                return manager.getPackage("d1").getStatus() == 6;
            }
        });
        // Counted after the download so the final assertion measures only what the restart adds,
        // which must be exactly one licence request.
        final int asksBefore = licences.received().size();

        // A second startApp replaces the service and manager, acting as a new app start over the
        // same stored database.
        startApp();

        await("licence checked", new Callable<Boolean>() {
            public Boolean call() {
                DownloaderPackage p = manager.getPackage("d1");
                // The licence appears on the package only after the restart's check has answered,
                // so null means it is still pending.
                return p != null && p.getLicense() != null;
            }
        });
        BaseLicense licence = manager.getPackage("d1").getLicense();
        assertFalse(licence.isActive());
        assertEquals("Licence expired", licence.getErrorText());
        assertEquals(asksBefore + 1, licences.received().size());
    }
}
