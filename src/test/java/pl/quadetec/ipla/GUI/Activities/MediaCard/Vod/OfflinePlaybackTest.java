/*
 * Downloads a film to the end with the real downloader service, cuts the network, and plays the
 * film from the offline downloads screen. It checks that the player uses the local file, that no
 * stream call is made, that the file's head is unscrambled during playback, and that a subtitle
 * line shows in landscape. downloadedFilm is a shared setup that other download tests also use. It
 * signs in, registers free storage space, queues the download and feeds start intents to the
 * service until the package reports status 6. It then returns the driver with the film's card
 * still open.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivity;
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.PlayerUI.FullScreenSubtitlesTest;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/**
 * Offline: a downloaded film, opened from the downloads list while the device has
 * no network, plays from the device's storage (its head unscrambled for the player) with the
 * subtitles downloaded beside it, and the stream server is asked for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlaybackTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /** City Lights Again downloaded to the end by a signed-in user, as the quality dialog would queue it; its card stays open. */
    static RunApp downloadedFilm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloaderService service = Robolectric.setupService(DownloaderService.class);
        // Binding by component name returns this service's binder, so the manager's binding
        // reaches the same instance that the loop below feeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        VodOverviewPresenter presenter = (VodOverviewPresenter) ((VodOverviewBaseActivity) driver.current()).presenter;
        // Waits up to about 10 s for the player, its playback item and the media, all of which
        // addDownload needs.
        for (int i = 0; i < 50 && !(presenter.flexiPlayerPresenter != null && presenter.flexiPlayerPresenter.hasPlaybackItem() && presenter.media != null); i++) {
            driver.doStep("wait:200");
        }
        // Downloads are kept per signed-in user.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        CPDownloadManager manager = IplaProcess.getInstance().getDownloadManager();
        String dir = manager.getSaveDownloadDirectory();
        // Free-space stats cover the download directory with and without its trailing slash and
        // both forms of /sdcard: 400000 blocks, 200000 free, 200000 available.
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
            ShadowStatFs.registerStats(path, 400000, 200000, 200000);
        }
        // What the quality dialog queues once a licence is granted (the licence server refuses).
        PlaybackItem item = presenter.flexiPlayerPresenter.getPlaybackItem();
        MediaSource source = null;
        for (MediaSource s : item.mediaItem.playback.sources) {
            // If more than one source is downloadable, the last one in the list wins.
            if (s.downloadable) source = s;
        }
        manager.addDownload("m003", new Quality(source.quality), source.url, item, presenter.media.getBytes(),
                DownloadPreparer.getDownloadedSubtitles(item), null);
        DownloaderPackage p = manager.getPackage("m003");
        // Runs at most 100 rounds of 200 ms, about 20 s. Each round passes every pending
        // started-service intent to the service and then lets the app run. The assert after the
        // loop fails if status 6 is never reached.
        for (int i = 0; i < 100 && p.getStatus() != 6; i++) {
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                // Intents with no component, or for another class, are drained from the queue and
                // dropped.
                if (started.getComponent() != null && DownloaderService.class.getName().equals(started.getComponent().getClassName())) service.onStartCommand(started, 0, 1);
            }
            driver.doStep("wait:200");
        }
        assertEquals(6, p.getStatus());
        return driver;
    }

    @Test
    public void downloadedFilmPlaysFromStorageWithoutNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the viewer's stored choice: English subtitles on; the device turns with the phone
        pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils.putString("subtitles-enabled", "true");
        pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils.putString("subtitles-lang", "en");
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        RunApp driver = downloadedFilm();
        DownloaderPackage p = IplaProcess.getInstance().getDownloadManager().getPackage("m003");

        // The network goes; the user opens the downloads from the account drawer and taps the film.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report that there is no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        driver.doStep("back");
        awaitActivity(driver, MainActivity.class);
        driver.doStep("wait:500");
        // The count is taken before the offline screens open, so both later comparisons catch any
        // stream request made from this point on.
        int streamCalls = BackendStub.calls("stream").size();
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Downloads");
        // With no network, the Downloads row leads to the offline screen, and its button then
        // shows the stored downloads.
        awaitActivity(driver, OfflineActivity.class);
        driver.doStep("click:id/offline_offline_btn");
        awaitText(driver, "City Lights Again");
        driver.doStep("click:id/downloads_item_picture_imageView");
        awaitActivity(driver, VodOverviewMobileActivity.class);
        VodOverviewPresenter offline = (VodOverviewPresenter) ((VodOverviewBaseActivity) driver.current()).presenter;
        for (int i = 0; i < 50 && !(offline.flexiPlayerPresenter != null && offline.flexiPlayerPresenter.isPlaying()); i++) {
            driver.doStep("wait:200");
        }

        assertTrue(offline.flexiPlayerPresenter.isPlaying());
        // The first source must be the file URL built from the package directory and file name,
        // which shows that playback reads from local storage.
        assertEquals("file://" + p.getPackageDir() + p.getFileName(), offline.flexiPlayerPresenter.getPlaybackItem().mediaItem.playback.sources.get(0).url);
        assertEquals(streamCalls, BackendStub.calls("stream").size());
        // Kept scrambled at rest (bytes 4..7 zero), the file is unscrambled while it plays.
        byte[] head = new byte[8];
        // The first 8 bytes are read from the stored file while the film is playing.
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(p.getPackageDir() + p.getFileName(), "r")) {
            file.readFully(head);
        }
        // Byte 4 must no longer hold the zero it keeps at rest.
        assertEquals(0x5d, head[4]);
        assertNotNull(driver.find("id/gui_surface"));

        // Turned to full screen, the film shows its first subtitle line (the title) from the stored file.
        android.app.Activity card = driver.current();
        // The landscape qualifier, followed by a direct onConfigurationChanged call, turns the
        // card the way a rotation would.
        RuntimeEnvironment.setQualifiers("+land");
        card.onConfigurationChanged(new android.content.res.Configuration(card.getResources().getConfiguration()));
        // Polls up to 60 times at 100 ms for the title line, read from the window's view tree.
        for (int i = 0; i < 60 && !"City Lights Again".equals(FullScreenSubtitlesTest.subtitleLine(card.getWindow().getDecorView())); i++) {
            driver.doStep("wait:100");
        }
        assertEquals("City Lights Again", FullScreenSubtitlesTest.subtitleLine(card.getWindow().getDecorView()));
        // The second check shows that the subtitles, too, were shown without any stream request.
        assertEquals(streamCalls, BackendStub.calls("stream").size());
    }
}
