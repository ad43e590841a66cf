package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Download on a paid film's card asks the backend what the account owns; billing sold it
 * nothing, so the user is told a packet is needed and nothing is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PossessionCheckTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void downloadOfAFilmNotOwnedAsksForAPacket() throws Exception {
        RunApp driver = BuyDriver.card("The Long Road");
        driver.doStep("click:id/activity_vod_overview_download_button");
        CardDriver.awaitText(driver, "Downloading requires a packet");

        assertTrue(BackendStub.calls("getPossessions").size() > 0);
        assertEquals("Go", BuyDriver.text(driver, "dialog_pos_button"));
        assertTrue(!IplaProcess.getInstance().getDownloadManager().isDownloaded("m002"));
    }
}
