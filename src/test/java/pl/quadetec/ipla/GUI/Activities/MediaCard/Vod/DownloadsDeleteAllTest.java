/*
 * Checks that Delete all in the downloads list, once confirmed, empties the list and removes the
 * film's package and its directory. It starts from the fully downloaded film that
 * OfflinePlaybackTest sets up. From there it goes back to the main screen and opens the downloads
 * from the account drawer.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import pl.prinodex.downloader.CPDownloadManager;
import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;

/** The downloads list's Delete all, confirmed, removes the downloaded films and their files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsDeleteAllTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void deleteAllRemovesTheDownloadedFilms() throws Exception {
        RunApp driver = OfflinePlaybackTest.downloadedFilm();
        CPDownloadManager manager = IplaProcess.getInstance().getDownloadManager();
        // The directory path is taken while the package still exists; after deletion the lookup
        // returns null and can no longer give the path.
        File files = new File(manager.getPackage("m003").getPackageDir());
        assertTrue(files.exists());

        driver.doStep("back");
        awaitActivity(driver, MainActivity.class);
        driver.doStep("wait:500");
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Downloads");
        awaitActivity(driver, DownloadsActivity.class);
        awaitText(driver, "City Lights Again");
        // The fixed wait gives the list time to settle with its item before Delete all is tapped
        // by its text.
        driver.doStep("wait:1200");
        driver.doStep("click:text/Delete all");
        awaitText(driver, "Delete all downloaded videos?");
        driver.doStep("click:text/OK");

        awaitText(driver, "You have no downloads yet.");
        // Both the manager's record and the files on disk must be gone, not just the row in the
        // list.
        assertNull(manager.getPackage("m003"));
        assertFalse(files.exists());
    }
}
