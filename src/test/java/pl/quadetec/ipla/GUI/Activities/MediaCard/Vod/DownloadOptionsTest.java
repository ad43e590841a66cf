package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;

import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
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
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/**
 * P9-06: the options of a downloaded film in the downloads list (online) offer its other copies by
 * quality and size, read from the film's play data.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadOptionsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void optionsOfferTheOtherCopiesByQuality() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloaderService service = Robolectric.setupService(DownloaderService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class), service.onBind(new Intent()));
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
        String dir = manager.getSaveDownloadDirectory();
        for (String path : new String[]{dir, dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir + "/", "/sdcard/", "/sdcard"}) {
            ShadowStatFs.registerStats(path, 400000, 200000, 200000);
        }
        // What the quality dialog queues once a licence is granted (the licence server refuses).
        PlaybackItem item = presenter.flexiPlayerPresenter.getPlaybackItem();
        MediaSource source = null;
        for (MediaSource s : item.mediaItem.playback.sources) {
            if (s.downloadable) source = s;
        }
        manager.addDownload("m003", new Quality(source.quality), source.url, item, presenter.media.getBytes(),
                DownloadPreparer.getDownloadedSubtitles(item), null);
        DownloaderPackage p = manager.getPackage("m003");
        for (int i = 0; i < 100 && p.getStatus() != 6; i++) {
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                if (started.getComponent() != null && DownloaderService.class.getName().equals(started.getComponent().getClassName())) service.onStartCommand(started, 0, 1);
            }
            driver.doStep("wait:200");
        }
        assertEquals(6, p.getStatus());

        driver.doStep("back");
        awaitActivity(driver, MainActivity.class);
        driver.doStep("wait:500");
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Downloads");
        awaitActivity(driver, DownloadsActivity.class);
        awaitText(driver, "City Lights Again");
        driver.doStep("wait:1200");
        driver.doStep("click:id/downloads_item_options_button");
        driver.doStep("wait:1000");
        List<String> options = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                options.clear();
                texts(d.getWindow().getDecorView(), options);
            }
        }
        // Delete, then the film's copy by its quality (not by its address) with its size
        assertEquals("Delete", options.get(0));
        assertEquals("720p", options.get(1));
        assertTrue(options.get(2).matches("\\(.* B\\)"));
    }
}
