/*
 * Drives the app under Robolectric from the drawer's TV channels list into a channel card and
 * checks what the card shows and which backend calls it makes. Every test starts with
 * openDrawerRow and waits for the channel row before clicking it. Where a backend call can arrive
 * after the screen settles, the test polls the driver in 200 ms steps before asserting on views
 * found by id or text and on the calls the backend stub recorded. One test swaps a stub handler
 * for one that always throws, and restores it in a finally block because the handler table is
 * static.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitShown;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/** The channel card opened from the channel list of the left drawer. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCardTest {

    @BeforeClass
    public static void startBackend() {
        // Whatever start() returns is published as the app.backend system property, so it is set
        // before any test in the class opens the app.
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * True when any recorded call of the method has a parameter whose text form contains value. A
     * missing parameter reads as "null", and a list parameter such as [c1, c2] matches c1, so this
     * is a substring test, not equality.
     */
    static boolean asked(String method, String key, String value) {
        for (BackendStub.Call call : BackendStub.calls(method)) {
            if (String.valueOf(call.params.get(key)).contains(value)) return true;
        }
        return false;
    }

    @Test
    public void channelCardShowsTheChannelAndAsksForItsGuideAndStream() throws Exception {
        RunApp driver = openDrawerRow("TV channels");
        awaitText(driver, "News 24");
        driver.doStep("click:text/News 24");
        awaitActivity(driver, ChannelOverviewMobileActivity.class);
        // Waits up to 50 × 200 ms = 10 s for the stream request of c1, which can come after the
        // card is shown, so the asserts below read a settled state.
        for (int i = 0; i < 50 && !asked("prePlayData", "mediaId", "c1"); i++) {
            driver.doStep("wait:200");
        }

        // Both the title bar and the horizontal bar must carry the channel's name.
        assertEquals("News 24", ((TextView) driver.find("id/activity_channel_overview_title_bar_title_text_view")).getText().toString());
        assertEquals("News 24", ((TextView) driver.find("id/fragment_horizontal_bar_title_text_view")).getText().toString());
        assertTrue(asked("getChannelsProgram", "channelIds", "c1"));
        assertTrue(asked("prePlayData", "mediaId", "c1"));
    }

    /** A pull to refresh on the player's guide that fails keeps the guide and stops the spinner. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedGuideRefreshStopsTheSpinner() throws Exception {
        RunApp driver = openDrawerRow("TV channels");
        awaitText(driver, "News 24");
        driver.doStep("click:text/News 24");
        awaitActivity(driver, ChannelOverviewMobileActivity.class);
        // what the full-screen player's TV programme button does
        ((ChannelOverviewMobileActivity) driver.current()).showTvGuide();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) awaitShown(driver, "id/player_tv_guide_swipe_container", 50);
        assertNotNull(swipe);
        RecyclerView guide = (RecyclerView) driver.find("id/player_tv_guide_recycler_view");
        // The first load must have filled the guide; otherwise keeping the guide after the failed
        // refresh would prove nothing.
        for (int i = 0; i < 50 && guide.getAdapter().getItemCount() == 0; i++) {
            driver.doStep("wait:200");
        }
        assertTrue(guide.getAdapter().getItemCount() > 0);

        // HANDLERS is read by reflection as a static field (get(null)) to save the handler now
        // serving getChannelsCurrentProgram, so the finally block can put it back; otherwise later
        // tests sharing the stub would keep getting the error.
        Field handlers = BackendStub.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        BackendStub.Handler programme = ((Map<String, BackendStub.Handler>) handlers.get(null)).get("getChannelsCurrentProgram");
        BackendStub.register("getChannelsCurrentProgram", call -> {
            throw new BackendStub.RpcError(-32603, "Internal error");
        });
        try {
            // Counts the calls made before the pull, so the loop below waits for the call the
            // refresh makes and not for an earlier one.
            int asked = BackendStub.calls("getChannelsCurrentProgram").size();
            // the user's pull: the spinner shows and the guide is loaded afresh
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            // setRefreshing(true) alone does not call the listener, so the listener is taken from
            // SwipeRefreshLayout's private mListener and called by hand. This loop then waits up
            // to 10 s for the failing request.
            for (int i = 0; i < 50 && BackendStub.calls("getChannelsCurrentProgram").size() == asked; i++) {
                driver.doStep("wait:200");
            }
            // One more second lets the app handle the error before the spinner is read.
            driver.doStep("wait:1000");
            // The guide stays shown and the spinner is off: the failure neither hides the guide
            // nor leaves the refresh running.
            assertTrue(swipe.isShown());
            assertFalse(swipe.isRefreshing());
        } finally {
            // Runs even when an assert above fails, so the saved handler is always restored.
            BackendStub.register("getChannelsCurrentProgram", programme);
        }
    }

    /** A guest on a paid channel's card gets its offer with no trial check asked: logged out counts as trial available. */
    @Test
    public void paidChannelCardShowsItsOfferToAGuestWithoutATrialCheck() throws Exception {
        RunApp driver = openDrawerRow("TV channels");
        awaitText(driver, "Sport One");
        driver.doStep("click:text/Sport One");
        awaitActivity(driver, ChannelOverviewMobileActivity.class);
        // The offer's price text appearing shows the card has decided what to offer; only then
        // does the absence of isTrialAvailable calls mean anything.
        awaitText(driver, "from 29.99 PLN / 30 days");
        assertTrue(BackendStub.calls("isTrialAvailable").isEmpty());
    }
}
