/*
 * Opens the first transmission of the drawer's Live list and checks that its card shows the
 * event's description, title and start time, and that the last media fetched was c3. openLiveCard
 * is public and static so that other card tests can reach a live card, passing the activity class
 * they expect.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Live.LiveListActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/** A transmission of the live list opens its live-event card with its time and description. */
@RunWith(RobolectricTestRunner.class)
public class LiveEventCardTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void liveEventCardShowsItsTimeAndDescription() throws Exception {
        RunApp driver = openLiveCard(LiveOverviewMobileActivity.class);
        awaitText(driver, "A day of concerts broadcast live from the main stage");
        awaitText(driver, "Concert Live");
        String time = ((TextView) driver.find("id/activity_live_overview_start_transmission_text")).getText().toString();
        // The start text must hold two digits, a dot, two digits, a dot and four digits, and later
        // a space followed by two digits, a colon and two digits, with any text around them.
        assertTrue(time, time.matches(".*\\d\\d\\.\\d\\d\\.\\d{4}.* \\d\\d:\\d\\d.*"));
        // The last getMedia call, not the first, must be for c3, so the request checked is the
        // card's own.
        assertEquals("c3", BackendStub.calls("getMedia").get(BackendStub.calls("getMedia").size() - 1).string("mediaId"));
    }

    /** Opens the first transmission of the drawer's Live list, up to its card. */
    public static RunApp openLiveCard(Class<? extends Activity> card) throws Exception {
        RunApp driver = openDrawerRow("Live");
        awaitActivity(driver, LiveListActivity.class);
        // The list loads asynchronously; waits up to 10 s for a row title before clicking it.
        for (int i = 0; i < 50 && driver.find("id/live_item_title") == null; i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("click:id/live_item_title");
        awaitActivity(driver, card);
        return driver;
    }
}
