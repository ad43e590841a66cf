/*
 * Drives the app's download manager against a local HTTP server that serves one file. It adds a
 * download and pauses all downloads, then sends the connectivity broadcast for a connected Wi-Fi
 * network. It then polls Robolectric's started-service queue for the intent that sets downloading
 * going again. Storage stats are registered first so the manager sees free space under its save
 * directory. The queue is emptied after the pause, so only an intent caused by the broadcast can
 * satisfy the check. The server is stopped in finally, even when an assertion fails.
 */
package pl.quadetec.ipla.Downloader;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.testsupport.LocalStreamServer;
import pl.quadetec.ipla.General.IplaProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A download paused while the network was gone is asked to go on when Android announces a
 * connected Wi-Fi network (the app's connectivity receiver resumes the downloads).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkReturnResumeTest {

    @Test
    public void wifiBackResumesPausedDownload() throws Exception {
        // External storage is reported as mounted to the code under test before any download work
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalStreamServer cdn = new LocalStreamServer();
        try {
            // 64 * 1024 = 65536 zero bytes; the media source's size field below states the same
            // 65536.
            cdn.put("/files/movie.mp4", new byte[64 * 1024]);
            Application app = RuntimeEnvironment.getApplication();
            CPDownloadManager manager = IplaProcess.getInstance().getDownloadManager();
            // The device's free storage under the download directory (the host reports none).
            String dir = manager.getSaveDownloadDirectory();
            // Each spelling the code might ask about is registered. For a dir of "/x/dl/" both
            // "/x/dl/" and "/x/dl" are registered, and the reverse when it has no trailing slash,
            // plus both forms of /sdcard. Each gets 400000 blocks in all, 200000 free and 200000
            // available.
            for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
                ShadowStatFs.registerStats(path, 400000, 200000, 200000);
            }
            manager.addDownload("n1", new Quality("320p"), cdn.url("/files/movie.mp4"), PlaybackItemParser.parsePlaybackItem(
                    "{\"mediaItem\":{\"id\":\"n1\",\"cpid\":60,\"displayInfo\":{\"title\":\"Film\"},\"playback\":{\"mediaSources\":[{"
                            + "\"quality\":\"320p\",\"fileFormat\":\"mp4\",\"url\":\"" + cdn.url("/files/movie.mp4") + "\",\"size\":65536,\"allowDownload\":true}]}}}"),
                    // the media definition as the app stores it with a download (its JSON)
                    "{\"id\":\"n1\",\"cpid\":60,\"title\":\"Film\"}".getBytes(), null, null);
            manager.pauseDownloads();
            // Each getNextStartedService call removes one queued intent, so this empty loop drains
            // whatever addDownload and the pause started. Without it, the poll below could pick up
            // one of those older intents.
            while (shadowOf(app).getNextStartedService() != null) { }

            // CONNECTIVITY_ACTION with a connected Wi-Fi NetworkInfo in the extra, the form a
            // connectivity receiver reads.
            Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(intent);

            Intent started = null;
            // Polls for up to 15 s. Each round runs 50 ms of main-looper time so the receiver and
            // anything it posts execute, then sleeps 20 ms so other threads can progress before
            // the queue is checked again.
            long end = System.currentTimeMillis() + 15000;
            while (started == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                started = shadowOf(app).getNextStartedService();
            }
            assertTrue("the downloader service was asked to go on", started != null);
            assertEquals("pl.quadetec.ipla.ACTION_START_DOWNLOADS", started.getAction());
            DownloaderPackage p = manager.getPackage("n1");
            // After the resume request the package must be in neither of the two status codes
            // checked here.
            assertTrue(p.getStatus() != 6 && p.getStatus() != 3);
        } finally {
            cdn.stop();
        }
    }
}
