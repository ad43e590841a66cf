package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;


import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;

/**
 * The options of a downloaded film in the downloads list (online) offer its other copies
 * by quality and size, read from the film's play data, leaving out the quality already saved; its
 * Delete, confirmed, removes the film from the list and the device.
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
        RunApp driver = OfflinePlaybackTest.downloadedFilm();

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
        // Delete, then the film's other copy by its quality with its size; not the saved 720p
        assertEquals("Delete", options.get(0));
        assertEquals("480p", options.get(1));
        assertTrue(options.get(2), options.get(2).matches("\\([0-9.,]+ kB\\)"));
        assertFalse(options.toString(), options.contains("720p"));

        // Delete, confirmed: the film leaves the list and its files go.
        pl.prinodex.downloader.CPDownloadManager manager = pl.quadetec.ipla.General.IplaProcess.getInstance().getDownloadManager();
        java.io.File files = new java.io.File(manager.getPackage("m003").getPackageDir());
        assertTrue(files.exists());
        driver.doStep("click:text/Delete");
        driver.doStep("wait:500");
        driver.doStep("click:text/" + driver.current().getString(R.string.ok));
        awaitText(driver, "You have no downloads yet.");
        assertNull(manager.getPackage("m003"));
        assertFalse(files.exists());
    }
}
