package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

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
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/**
 * The storage goes while the downloader service is taking a film's download up, so the
 * download pauses; Android announces the storage back (the app's SD-card receiver looks the storage
 * up again and restarts the queue), and the download stops in the no-space state the card shows,
 * the device having too little room left; the card's delete button then cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageChangeTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void unmountPausesAndLowSpaceStopsWithWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloaderService service = Robolectric.setupService(DownloaderService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        VodOverviewPresenter presenter = (VodOverviewPresenter) ((VodOverviewBaseActivity) driver.current()).presenter;
        for (int i = 0; i < 50 && !(presenter.flexiPlayerPresenter != null && presenter.flexiPlayerPresenter.hasPlaybackItem() && presenter.media != null); i++) {
            driver.doStep("wait:200");
        }
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        CPDownloadManager manager = IplaProcess.getInstance().getDownloadManager();
        String dir = manager.getSaveDownloadDirectory();
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/"}) {
            ShadowStatFs.registerStats(path, 400000, 200000, 200000);
        }
        PlaybackItem item = presenter.flexiPlayerPresenter.getPlaybackItem();
        MediaSource source = null;
        for (MediaSource s : item.mediaItem.playback.sources) {
            if (s.downloadable) source = s; // what the quality dialog queues once a licence is granted
        }
        manager.addDownload("m003", new Quality(source.quality), source.url, item, presenter.media.getBytes(),
                DownloadPreparer.getDownloadedSubtitles(item), null);
        driver.doStep("back");
        awaitActivity(driver, pl.quadetec.ipla.GUI.MainActivity.class);
        driver.doStep("click:text/City Lights Again");
        awaitActivity(driver, VodOverviewMobileActivity.class);
        DownloaderPackage p = manager.getPackage("m003");

        // The service takes the download up; the storage is unmounted before the first bytes come: it pauses.
        for (int i = 0; i < 200 && p.getStatus() != 0; i++) {
            deliverStarts(app, service);
            driver.doStep("wait:20");
        }
        assertEquals(0, p.getStatus());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        app.sendBroadcast(storage(Intent.ACTION_MEDIA_UNMOUNTED));
        for (int i = 0; i < 50 && p.getStatus() != 1; i++) {
            driver.doStep("wait:100");
        }
        assertEquals(1, p.getStatus());
        for (int i = 0; i < 50 && !(shadowOf(driver.find("id/download_status_button2")).getOnClickListener() instanceof SeekBackClickListener); i++) {
            driver.doStep("wait:100");
        }
        assertTrue(shadowOf(driver.find("id/download_status_button2")).getOnClickListener() instanceof SeekBackClickListener);

        // The storage comes back nearly full (the downloader keeps 50 MiB free) and is scanned.
        ShadowStatFs.registerStats("/sdcard/", 12000, 12000, 12000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.sendBroadcast(storage(Intent.ACTION_MEDIA_MOUNTED));
        driver.doStep("wait:300");
        app.sendBroadcast(storage(Intent.ACTION_MEDIA_SCANNER_FINISHED));
        for (int i = 0; i < 300 && p.getStatus() != 7; i++) {
            deliverStarts(app, service);
            driver.doStep("wait:100");
        }
        assertEquals(7, p.getStatus());
        awaitText(driver, "No space left");

        // The user cancels it with the card's delete button: the download goes with its files.
        java.io.File files = new java.io.File(p.getPackageDir());
        assertTrue(files.exists());
        driver.doStep("click:id/download_status_button1");
        for (int i = 0; i < 50 && (manager.getPackage("m003") != null || files.exists()); i++) {
            driver.doStep("wait:100");
        }
        assertNull(manager.getPackage("m003"));
        assertFalse(files.exists());
        assertFalse(driver.find("id/activity_vod_overview_download_status_view").isShown());
    }

    /**
     * A storage broadcast as the app's SD-card receiver gets it. Android adds the volume's file://
     * address, which the manifest filter names; the host registers manifest receivers with their
     * actions only, so it delivers the broadcast without the address.
     */
    private static Intent storage(String action) {
        return new Intent(action);
    }

    /**
     * Android delivers each download start the manager sent to the downloader service (the
     * keep-running starts carry no notification, which Android takes as no foreground but the
     * host's service shadow cannot; they do nothing else, so they are left out).
     */
    private static void deliverStarts(Application app, DownloaderService service) {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if ("pl.quadetec.ipla.ACTION_START_DOWNLOADS".equals(started.getAction())) {
                service.onStartCommand(started, 0, 1);
            }
        }
    }
}
