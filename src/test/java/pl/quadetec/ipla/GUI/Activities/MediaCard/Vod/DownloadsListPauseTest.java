/*
 * Starts a real download through the downloader service, opens the downloads list, and taps the
 * pause button of the running item. It then checks that the package is paused, is still registered
 * and was only partly written. Robolectric creates the service, and the test binds it by hand. The
 * shadow application only records started services, so deliverStarts hands their intents to the
 * service. A listener installed just before the tap collects the statuses the manager reports, so
 * only the states after the pause are seen.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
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
 * In the downloads list, the pause button of a running download pauses it: the service stops
 * part-way and reports it paused, and the film stays listed with its package.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListPauseTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pauseInTheListPausesTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A long film (its copy about 6 MB), so the download runs a while.
        for (Object media : BackendStub.data().array("media")) {
            // The media entry is changed in place in the stub's data, so the card opened next gets
            // the longer duration.
            if ("m003".equals(((java.util.Map<?, ?>) media).get("id"))) ((java.util.Map<String, Object>) media).put("duration", 100000);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloaderService service = Robolectric.setupService(DownloaderService.class);
        // Binding to the downloader service yields this instance's binder, so the app works with
        // the same service that the test feeds start intents to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        VodOverviewPresenter presenter = (VodOverviewPresenter) ((VodOverviewBaseActivity) driver.current()).presenter;
        // Waits up to about 10 s for the presenter's player, its playback item and the media; all
        // three are read below to queue the download.
        for (int i = 0; i < 50 && !(presenter.flexiPlayerPresenter != null && presenter.flexiPlayerPresenter.hasPlaybackItem() && presenter.media != null); i++) {
            driver.doStep("wait:200");
        }
        // Signs in directly through the login helper instead of the screens, then waits up to
        // about 10 s until the account reports being logged in.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        CPDownloadManager manager = IplaProcess.getInstance().getDownloadManager();
        String dir = manager.getSaveDownloadDirectory();
        // Registers free-space stats for the download directory with and without its trailing
        // slash, and for /sdcard in both forms, so each of these lookups sees 400000 blocks with
        // 200000 free and 200000 available.
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
            ShadowStatFs.registerStats(path, 400000, 200000, 200000);
        }
        PlaybackItem item = presenter.flexiPlayerPresenter.getPlaybackItem();
        MediaSource source = null;
        // When several sources are downloadable, the last one in the list is the one queued.
        for (MediaSource s : item.mediaItem.playback.sources) {
            if (s.downloadable) source = s; // what the quality dialog queues once a licence is granted
        }
        manager.addDownload("m003", new Quality(source.quality), source.url, item, presenter.media.getBytes(),
                DownloadPreparer.getDownloadedSubtitles(item), null);
        // The package object is kept and polled directly; its status changes as the service works
        // on it.
        DownloaderPackage p = manager.getPackage("m003");

        // The downloads list from the account drawer; the service takes the download up.
        driver.doStep("back");
        awaitActivity(driver, MainActivity.class);
        driver.doStep("wait:500");
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Downloads");
        awaitActivity(driver, DownloadsActivity.class);
        awaitText(driver, "City Lights Again");
        // On each turn any pending start intents go to the service, followed by a 20 ms wait, for
        // at most 200 turns, until the package reports status 0, which the assert then requires.
        for (int i = 0; i < 200 && p.getStatus() != 0; i++) {
            deliverStarts(app, service);
            driver.doStep("wait:20");
        }
        assertEquals(0, p.getStatus());
        // The item turns to its running state, with the pause button.
        for (int i = 0; i < 100 && shadowOf(driver.find("id/download_status_button2")).getOnClickListener() == null; i++) {
            driver.doStep("wait:100");
        }

        // What the app reports of the download's states from here on.
        final java.util.List<Integer> reported = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Only onStarted records anything, and it records the status the package has at that
        // moment.
        manager.setListener(new pl.prinodex.downloader.CPDownloadListener() {
            public void onResult(Object o) { }
            public void onEvent(String name, Object data) { }
            public void onStarted(DownloaderPackage d) { reported.add(d.getStatus()); }
            public void onProgress(DownloaderPackage d, int progress) { }
            public void onFinished(DownloaderPackage d) { }
            public void onFailed(DownloaderPackage d) { }
            public void onCancelled(DownloaderPackage d) { }
        });
        driver.doStep("click:id/download_status_button2"); // pause
        // Both the loop and the assert accept status 1 or status 2.
        for (int i = 0; i < 30 && p.getStatus() != 1 && p.getStatus() != 2; i++) {
            driver.doStep("wait:100");
        }
        assertTrue("paused: " + p.getStatus(), p.getStatus() == 1 || p.getStatus() == 2);
        assertNotNull(manager.getPackage("m003"));
        // The service stops taking bytes in, part-way through the film, and reports it paused.
        for (int i = 0; i < 60 && !reported.contains(2); i++) {
            driver.doStep("wait:500");
        }
        assertTrue(reported.contains(2));
        // A current size below the full size shows that the download stopped before it completed.
        assertTrue(p.getCurrentSize() < p.getFullSize());
        assertNotNull(driver.find("text/City Lights Again"));
    }

    /** Android delivers each download start the manager sent to the downloader service. */
    private static void deliverStarts(Application app, DownloaderService service) {
        // Drains the shadow application's queue of started services. Intents with any other action
        // are removed from the queue without being delivered. Each delivered intent goes in with
        // flags 0 and start id 1.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if ("pl.quadetec.ipla.ACTION_START_DOWNLOADS".equals(started.getAction())) {
                service.onStartCommand(started, 0, 1);
            }
        }
    }
}
