/*
 * Opens the News 24 card from the drawer and reads the time span of the card's first
 * getChannelsProgram request. It then works out, from the stub's own data, which programmes fall
 * in that span. Finally it checks that the card shows the first of them on screen under the right
 * day header, and that the card is still the current activity.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/** The channel card lists the channel's coming programmes from the guide. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGuideTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void channelCardListsTheComingProgrammes() throws Exception {
        RunApp driver = openDrawerRow("TV channels");
        awaitText(driver, "News 24");
        driver.doStep("click:text/News 24");
        awaitActivity(driver, ChannelOverviewMobileActivity.class);
        // Waits up to 10 s for the card to ask for the guide; get(0) below throws if it never
        // does.
        for (int i = 0; i < 50 && BackendStub.calls("getChannelsProgram").isEmpty(); i++) {
            driver.doStep("wait:200");
        }
        BackendStub.Call asked = BackendStub.calls("getChannelsProgram").get(0);
        String from = asked.string("fromDate");
        String to = asked.string("toDate");
        // The bounds are compared as strings, which orders them as times only when both share one
        // fixed-width format, as the startTime values filtered below must too.
        assertTrue(from + " .. " + to, from.compareTo(to) < 0);

        // the guide's programmes of the asked span, as the data file holds them
        List<String> coming = new ArrayList<>();
        String firstStart = null;
        // Keeps programmes with from <= startTime < to, in file order; firstStart is the first
        // kept one in that order, not necessarily the earliest.
        for (Object p : (List<?>) BackendStub.data().object("epg").get("c1")) {
            String start = String.valueOf(((Map<?, ?>) p).get("startTime"));
            if (start.compareTo(from) >= 0 && start.compareTo(to) < 0) {
                coming.add(String.valueOf(((Map<?, ?>) p).get("title")));
                firstStart = firstStart == null ? start : firstStart;
            }
        }
        assertFalse("the guide has programmes in " + from + " .. " + to, coming.isEmpty());
        // A dialog may cover the card; its negative button dismisses it when present.
        if (driver.find("id/dialog_neg_button") != null) {
            driver.doStep("click:id/dialog_neg_button");
        }
        // the first coming programme is grouped under its start day (late in the evening, tomorrow)
        awaitText(driver, firstStart.startsWith(from.substring(0, 10)) ? "TODAY" : "TOMORROW");
        awaitText(driver, coming.get(0));
        // on screen under the previous/next bar, not pushed off by it
        assertTrue(driver.find("text/" + coming.get(0)).getGlobalVisibleRect(new Rect()));
        // At least one guide row must carry an hour label.
        assertNotNull(driver.find("id/tv_item_hour"));
        // The card must still be the current activity, not replaced by another screen after the
        // dialog.
        assertEquals(ChannelOverviewMobileActivity.class, driver.current().getClass());
    }
}
