package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.downloader.Service.DownloaderService;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/**
 * From a card: a film queued for download (what the quality dialog queues once a licence is
 * granted; the licence server here always refuses, so the test queues it) shows its progress on the
 * card, pauses and resumes from the card's buttons, runs in the downloader service with its progress
 * notification (finished at 100 % at the end), and ends as the file the stream server serves,
 * kept scrambled on the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDownloadProgressTest {

    private DownloaderService service;

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /** Android: the downloader service the manager binds to, and the device's storage. */
    private void host(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service = Robolectric.setupService(DownloaderService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
    }

    private void freeSpace(CPDownloadManager manager) {
        String dir = manager.getSaveDownloadDirectory();
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
            ShadowStatFs.registerStats(path, 400000, 200000, 200000);
        }
    }

    /** Android delivers each start command the manager sent to the service. */
    private void deliverStarts(Application app) {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && DownloaderService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, 1);
            }
        }
    }

    @Test
    public void queuedFilmDownloadsToStorageWithProgressAndPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host(app);
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        VodOverviewPresenter presenter = (VodOverviewPresenter) ((VodOverviewBaseActivity) driver.current()).presenter;
        for (int i = 0; i < 50 && !(presenter.flexiPlayerPresenter != null && presenter.flexiPlayerPresenter.hasPlaybackItem() && presenter.media != null); i++) {
            driver.doStep("wait:200");
        }
        // Downloads are kept per signed-in user.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        CPDownloadManager manager = IplaProcess.getInstance().getDownloadManager();
        freeSpace(manager);
        PlaybackItem item = presenter.flexiPlayerPresenter.getPlaybackItem();
        MediaSource source = null;
        for (MediaSource s : item.mediaItem.playback.sources) {
            if (s.downloadable) source = s; // the copy the quality dialog offers
        }
        manager.addDownload("m003", new Quality(source.quality), source.url, item, presenter.media.getBytes(),
                DownloadPreparer.getDownloadedSubtitles(item), null);

        // Back to the home lists and into the card again: the card shows the download.
        driver.doStep("back");
        awaitActivity(driver, pl.quadetec.ipla.GUI.MainActivity.class);
        driver.doStep("click:text/City Lights Again");
        awaitActivity(driver, VodOverviewMobileActivity.class);
        for (int i = 0; i < 50 && !driver.find("id/activity_vod_overview_download_status_view").isShown(); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(driver.find("id/activity_vod_overview_download_status_view").isShown());

        // Android runs the service; the card shows the running download with its pause button.
        DownloaderPackage p = manager.getPackage("m003");
        for (int i = 0; i < 50 && p.getStatus() != 0; i++) {
            deliverStarts(app);
            driver.doStep("wait:100");
        }
        assertEquals(0, p.getStatus());
        for (int i = 0; i < 30 && !(shadowOf(driver.find("id/download_status_button2")).getOnClickListener() instanceof PlayClickListener); i++) {
            driver.doStep("wait:50");
        }
        driver.doStep("click:id/download_status_button2"); // pause
        for (int i = 0; i < 30 && p.getStatus() != 1 && p.getStatus() != 2; i++) {
            driver.doStep("wait:100");
        }
        assertTrue("paused: " + p.getStatus(), p.getStatus() == 1 || p.getStatus() == 2);

        // The card turns its pause button into a resume button once the service has stopped.
        for (int i = 0; i < 50 && !(shadowOf(driver.find("id/download_status_button2")).getOnClickListener() instanceof SeekBackClickListener); i++) {
            driver.doStep("wait:100");
        }
        assertTrue(shadowOf(driver.find("id/download_status_button2")).getOnClickListener() instanceof SeekBackClickListener);
        driver.doStep("click:id/download_status_button2"); // resume
        for (int i = 0; i < 100 && p.getStatus() != 6; i++) {
            deliverStarts(app);
            driver.doStep("wait:200");
        }

        assertEquals(6, p.getStatus());
        awaitText(driver, driver.current().getString(R.string.download_success));
        assertEquals(served(source.url).length, p.getCurrentSize());
        File file = new File(p.getPackageDir() + p.getFiles().firstElement().getFile());
        assertArrayEquals(served(source.url), Files.readAllBytes(file.toPath()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download's notification ends as finished, its bar full.
        android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download finished - City Lights Again", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(100, shown.extras.getInt(android.app.Notification.EXTRA_PROGRESS));
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
