/*
 * Each test starts from a fresh install. The static downloads database instance is cleared through
 * reflection, storage is reported mounted, and a generated 600 KiB file is served locally. A
 * Robolectric DownloaderService is bound in for the service component, and a CPDownloadManager is
 * created. Tests add a download, pass the recorded start command to the service by hand, and poll
 * the package status. Free space is faked through ShadowStatFs, and status codes are compared as
 * plain numbers: 6 finished, 4 failed, 7 warning.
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

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import pl.prinodex.downloader.Service.DownloaderService;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.testsupport.LocalStreamServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A download added to the manager is carried out by the downloader service
 * (bound and started as Android would) to the end; a file left half-way is resumed with an HTTP
 * Range request; a paused package keeps its file head scrambled and resuming restores it; a file
 * whose length can no longer be looked up fails the package after its retries.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * 600 KiB is 614400 bytes. This is more than the 500000 bytes the scrambled-head test compares
     * and more than the 100 KiB resume point.
     */
    private static final int SIZE = 600 * 1024;
    private LocalStreamServer cdn;
    private byte[] movie;
    private CPDownloadManager manager;
    private DownloaderService service;

    /** What the app's DownloadInfoFetcher answers (the app class needs the whole application). */
    private static class InfoFetcher implements CPDownloadManager.AppDedicatedInfoFetcher {
        /**
         * Fixed identity values; the update test reuses the login "viewer" and the id 7.
         */
        public String getMachineId() { return "machine-1"; }
        public long getUserId() { return 7; }
        public String getUserLogin() { return "viewer"; }
        public String getUserAgent() { return "TV Player test"; }
        public String getUser() { return "viewer"; }
        public String getUserPass() { return ""; }
        /**
         * Returns a new notification with id 42 on every call; updateProgress only stores the
         * value.
         */
        public DownloaderNotification getNotification(String pm) {
            return new DownloaderNotification() {
                int progress;
                public void updateProgress(int p) { progress = p; }
                public Notification getNotification() { return new Notification(); }
                public int getNotificationId() { return 42; }
                public void onStatusChanged(int event) { }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test is a fresh install: the process-wide downloads database of the previous one goes.
        java.lang.reflect.Field db = pl.prinodex.downloader.Database.DownloadsDatabase.class.getDeclaredField("instance");
        // getDeclaredField with setAccessible allows writing the static field even when it is not
        // public; the null target means a static field.
        db.setAccessible(true);
        db.set(null, null);
        // Makes Environment report external storage as mounted to any code that checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cdn = new LocalStreamServer();
        movie = new byte[SIZE];
        // The value i*31+7 is cut to a byte, so content varies with position, e.g. i=1 gives 38
        // and i=9 gives 286, stored as 30. Any misplaced range then fails the array comparison.
        for (int i = 0; i < SIZE; i++) movie[i] = (byte) (i * 31 + 7);
        // Files are served scrambled: the bytes at 4..7 carry the marker the downloader checks.
        movie[4] = movie[5] = movie[6] = movie[7] = 0;
        cdn.put("/files/movie.mp4", movie);

        Application app = RuntimeEnvironment.getApplication();
        // Creates the service and runs onCreate without a real bind.
        service = Robolectric.setupService(DownloaderService.class);
        // Any bindService to this component gets this instance's binder, so the manager and the
        // test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
        manager = new CPDownloadManager(app, "TV Player test", new InfoFetcher());
        manager.setAppActive(true); // the main screen does this when it shows
        // Manager setup continues in the background; the test waits until storageReady reports
        // true.
        await("stored downloads loaded", new Callable<Boolean>() {
            public Boolean call() {
                return manager.storageReady.get();
            }
        });
    }

    @After
    public void tearDown() {
        cdn.stop();
    }

    private PlaybackItem item() {
        PlaybackItem item = new PlaybackItem();
        item.mediaItem = new PlaybackItem.MediaItem();
        item.mediaItem.id = "m1";
        item.mediaItem.duration = 60;
        item.mediaItem.playback = new PlaybackItem.MediaItem.Playback();
        MediaSource source = new MediaSource();
        source.url = cdn.url("/files/movie.mp4");
        source.quality = "720p";
        source.format = "mp4";
        // Matches the served byte count, so the size the source declares agrees with the file.
        source.size = SIZE;
        source.downloadable = true;
        item.mediaItem.playback.sources = new ArrayList<MediaSource>(Collections.singletonList(source));
        return item;
    }

    /**
     * Polls the condition for up to 20 s. Each round advances the main looper by 50 ms and sleeps
     * 20 ms, so background threads can proceed. On timeout it fails with the server's request log.
     */
    private void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; cdn " + cdn.requests);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Android delivers the start command the manager sent to the service. */
    private void deliverStartCommand() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        await("service start", new Callable<Boolean>() {
            public Boolean call() {
                // Takes the next intent recorded by startService; null means the manager has not
                // sent one yet.
                started[0] = shadowOf(app).getNextStartedService();
                return started[0] != null;
            }
        });
        // The service gets the intent the manager sent, with flags 0 and start id 1.
        service.onStartCommand(started[0], 0, 1);
    }

    private File movieFile(DownloaderPackage p) {
        // The path is joined by plain concatenation, so the package directory is expected to end
        // in a separator.
        return new File(p.getPackageDir() + p.getFiles().firstElement().getFile());
    }

    /** The device's storage under the download directory: blocks of 4 KiB. */
    private void freeSpace(int availableBlocks) {
        String dir = manager.getSaveDownloadDirectory();
        // ShadowStatFs looks up exact path strings, so the same stats are registered for the
        // directory with and without a trailing slash and for both /sdcard forms. The total is
        // twice the available count; 200000 blocks of 4 KiB is about 781 MiB.
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(path, availableBlocks * 2, availableBlocks, availableBlocks);
        }
    }

    @Test
    public void downloadRunsInTheServiceToTheEnd() throws Exception {
        freeSpace(200000);
        manager.addDownload("m1", new Quality("720p"), cdn.url("/files/movie.mp4"), item(), "<media/>".getBytes(), null, null);
        deliverStartCommand();
        final DownloaderPackage p = manager.getPackage("m1");
        await("finished", new Callable<Boolean>() {
            public Boolean call() {
                // Status 6 is the state this class waits on as finished.
                return p.getStatus() == 6;
            }
        });
        File file = movieFile(p);
        // The file at rest must equal the served bytes exactly, including the zeroed bytes 4 to 7.
        assertArrayEquals(movie, read(file));
        // The current size counts all 614400 bytes.
        assertEquals(SIZE, p.getCurrentSize());
    }

    private static byte[] read(File file) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        // The int cast holds here, since the test files are far below 2 GiB.
        byte[] b = new byte[(int) raf.length()];
        raf.readFully(b);
        raf.close();
        return b;
    }

    @Test
    public void interruptedDownloadResumesWithRange() throws Exception {
        freeSpace(200000);
        manager.addDownload("m1", new Quality("720p"), cdn.url("/files/movie.mp4"), item(), "<media/>".getBytes(), null, null);
        final DownloaderPackage p = manager.getPackage("m1");
        // The process was killed after the first 100 KiB reached the disk.
        File file = movieFile(p);
        file.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        out.write(movie, 0, 100 * 1024);
        out.close();

        deliverStartCommand();
        await("finished", new Callable<Boolean>() {
            public Boolean call() {
                return p.getStatus() == 6;
            }
        });
        boolean ranged = false;
        // Request log entries look like "GET <path> bytes=N-"; a resume must ask from byte 102400.
        for (String r : cdn.requests) ranged |= r.startsWith("GET /files/movie.mp4 bytes=" + (100 * 1024) + "-");
        assertTrue("resumed with Range: " + cdn.requests, ranged);
        // The kept prefix plus the appended rest must rebuild the full file.
        assertArrayEquals(movie, read(file));
    }

    @Test
    public void failedLengthLookupAfterConnectingFailsThePackage() throws Exception {
        // Once the download GET has started, the host answers HEAD with 503 and no length.
        cdn.stop();
        // Passes everything through until the first GET. From then on, each HEAD gets 503 with no
        // body (length -1). HEADs before the first GET still succeed. The |= keeps the flag set
        // once it is on.
        cdn = new LocalStreamServer() {
            volatile boolean downloading;
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                downloading |= "GET".equals(exchange.getRequestMethod());
                if (downloading && "HEAD".equals(exchange.getRequestMethod())) {
                    // Logged in the shared request list like other requests, so a timeout message
                    // shows the refused HEADs.
                    requests.add("HEAD " + exchange.getRequestURI().getPath() + " 503");
                    exchange.sendResponseHeaders(503, -1);
                    exchange.close();
                    return;
                }
                super.handle(exchange);
            }
        };
        cdn.put("/files/movie.mp4", movie);
        freeSpace(200000);
        manager.addDownload("m1", new Quality("720p"), cdn.url("/files/movie.mp4"), item(), "<media/>".getBytes(), null, null);
        deliverStartCommand();
        final DownloaderPackage p = manager.getPackage("m1");
        // Status 4 is the failure state; the 20 s limit in await bounds how long the retries may
        // take.
        await("package failed", new Callable<Boolean>() {
            public Boolean call() {
                return p.getStatus() == 4;
            }
        });
    }

    @Test
    public void downloadedFileHeadIsScrambledAtRestAndRestoredForPlayback() throws Exception {
        // Reuses the full download test as setup, so its free-space stub and assertions run first.
        downloadRunsInTheServiceToTheEnd();
        DownloaderPackage p = manager.getPackage("m1");
        File file = movieFile(p);

        p.resumeFiles(); // before offline playback
        byte[] playing = read(file);
        // After resumeFiles, each of the first 500000 bytes is XORed with 0x5d, e.g. byte 0 goes
        // from 7 to 0x5a and the zeroed bytes 4 to 7 become 0x5d; the bytes after that are
        // unchanged.
        for (int i = 0; i < 500000; i++) assertEquals((byte) (movie[i] ^ 0x5d), playing[i]);
        assertArrayEquals(Arrays.copyOfRange(movie, 500000, SIZE), Arrays.copyOfRange(playing, 500000, SIZE));

        p.pauseFiles(); // playback ended
        // pauseFiles applies the same XOR again, which gives back the original bytes.
        assertArrayEquals(movie, read(file));
    }

    @Test
    public void subtitlesDownloadedWithTheVideoPlayOffline() throws Exception {
        freeSpace(200000);
        // Served with LF line endings, unlike the CRLF file in the subtitle module test.
        cdn.put("/subs/m1.srt", "1\n00:00:01,000 --> 00:00:04,000\nNapis offline\n".getBytes("UTF-8"));
        PlaybackItem item = item();
        item.mediaItem.displayInfo = new PlaybackItem.MediaItem.DisplayInfo();
        pl.prinodex.flexidataadapter.media.Subtitle subtitle = new pl.prinodex.flexidataadapter.media.Subtitle();
        subtitle.id = cdn.url("/subs/m1.srt");
        subtitle.name = "polski";
        subtitle.format = pl.prinodex.flexidataadapter.media.Subtitle.SubtitlesFormat.SRT;
        subtitle.forced = true;
        item.mediaItem.displayInfo.subtitles = new ArrayList<pl.prinodex.flexidataadapter.media.Subtitle>(Collections.singletonList(subtitle));
        ArrayList<DownloadedSubtitle> subs = new ArrayList<DownloadedSubtitle>();
        subs.add(new DownloadedSubtitle("polski", cdn.url("/subs/m1.srt"), "srt", true));

        manager.addDownload("m1", new Quality("720p"), cdn.url("/files/movie.mp4"), item, "<media/>".getBytes(), subs, null);
        deliverStartCommand();
        final DownloaderPackage p = manager.getPackage("m1");
        // Waits for both the finished status and a non-empty local subtitle file, since the two
        // may finish at different times.
        await("subtitle stored", new Callable<Boolean>() {
            public Boolean call() {
                return p.getStatus() == 6 && p.getSubtitles().get(0).getLocalUrl() != null
                        && new File(p.getSubtitles().get(0).getLocalUrl()).length() > 0;
            }
        });
        // With the server stopped, the module can only read the stored file.
        cdn.stop(); // offline from here on

        String local = p.getSubtitles().get(0).getLocalUrl();
        // The playback item's subtitle id now holds the local path instead of the server URL.
        assertEquals(local, p.getPlaybackItem().getSubtitlesData().get(0).id);
        final app.subtitles.SubtitleModule module = new app.subtitles.SubtitleModule(app.subtitles.SubtitleLabels.SIZE_MEDIUM,
                p.getPlaybackItem().getSubtitlesData(), RuntimeEnvironment.getApplication(), true);
        final android.widget.RelativeLayout view = new android.widget.RelativeLayout(RuntimeEnvironment.getApplication());
        module.setListener(new pl.prinodex.custommodule.CustomModule.CustomEventListener() {
            public void onSettingChanged(pl.prinodex.custommodule.CustomModule.SettingItem i) { }
            public void onSettingClicked(pl.prinodex.custommodule.CustomModule.SettingItem i) { }
            public void onModuleReady(pl.prinodex.custommodule.CustomModule m) { }
            public pl.prinodex.custommodule.CustomModule.State getState() {
                pl.prinodex.custommodule.CustomModule.State state = new pl.prinodex.custommodule.CustomModule.State();
                state.viewState = pl.prinodex.custommodule.CustomModule.VIEW_STATE.FULL;
                return state;
            }
            public void onViewAttached(android.view.View v) { view.addView(v); }
            public void onViewDetached(android.view.View v) { view.removeView(v); }
        });
        await("shown", new Callable<Boolean>() {
            public Boolean call() {
                // Position 2 s is inside the 1 s to 4 s cue; it is set again on every poll until
                // the first child of the layout shows the cue's text.
                module.setFlag(2, false);
                return view.getChildCount() > 0 && "Napis offline".equals(((android.widget.TextView) view.getChildAt(0)).getText().toString());
            }
        });
    }

    @Test
    public void tooLittleFreeSpaceStopsTheDownloadWithAWarningState() throws Exception {
        freeSpace(1000); // 4 MB, less than the 50 MiB the downloader keeps free
        manager.addDownload("m1", new Quality("720p"), cdn.url("/files/movie.mp4"), item(), "<media/>".getBytes(), null, null);
        DownloaderPackage p = manager.getPackage("m1");
        // Checked right after addDownload, with no start command or waiting, so the warning status
        // 7 must be set during the call itself.
        assertEquals(7, p.getStatus());
    }

    @Test
    public void updateFromVersion0KeepsEverySubtitleFile() throws Exception {
        // The files directory with a trailing slash, since apply receives it as a path prefix.
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/";
        File movieDir = new File(dir + ".moviem9");
        movieDir.mkdirs();
        // Two subtitle files in different languages are placed in the movie directory, both named
        // after id m9.
        assertTrue(new File(movieDir, ".m9.pl.srt").createNewFile() && new File(movieDir, ".m9.en.srt").createNewFile());
        // The login, user id and media id match the names of the files created above.
        DownloaderPackage p = new DownloaderPackage(manager, "viewer", 7, "m9");
        pl.prinodex.downloader.Update.UpdateVersion0To1.apply(p, dir, "app");
        assertEquals(2, p.getSubtitles().size());
    }
}
