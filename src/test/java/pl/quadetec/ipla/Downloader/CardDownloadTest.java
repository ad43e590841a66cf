package pl.quadetec.ipla.Downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest.toast;

import net.minidev.json.JSONArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/**
 * From a card: a signed-in user who owns the download packet taps the download button of a
 * Widevine-protected film; the app reads its DASH manifest and asks the licence server for an
 * offline licence, which refuses, so nothing is queued and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDownloadTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void refusedOfflineLicenceQueuesNothing() throws Exception {
        JSONArray owned = new JSONArray();
        owned.add("p-movies"); // the configuration's download product
        BackendStub.data().object("possessions").put("1", owned);
        RunApp driver = openCard("Mountain Story", VodOverviewMobileActivity.class);
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        awaitText(driver, "About Mountain Story");
        driver.doStep("wait:2000");
        // On mobile data the autoplay prompt is open over the card: its Yes plays (the licence is refused), OK closes the error.
        driver.doStep("click:id/dialog_pos_button");
        awaitText(driver, "OK");
        driver.doStep("click:text/OK");

        driver.doStep("click:id/activity_vod_overview_download_button");
        String refused = driver.current().getString(pl.quadetec.ipla.R.string.player_license_error_download);
        for (int i = 0; i < 75 && !refused.equals(toast()); i++) {
            driver.doStep("wait:200");
        }

        assertEquals(refused, toast());
        assertFalse(BackendStub.calls("licence").isEmpty());
        assertTrue(streamRequested("/streams/m010.mpd"));
        assertNull(IplaProcess.getInstance().getDownloadManager().getPackage("m010"));
    }

    static boolean streamRequested(String path) {
        for (BackendStub.Call call : BackendStub.calls("stream")) {
            if (call.path.endsWith(path)) return true;
        }
        return false;
    }
}
