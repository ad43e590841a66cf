package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/** The channel card opened from the channel list of the left drawer. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCardTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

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
        for (int i = 0; i < 50 && !asked("prePlayData", "mediaId", "c1"); i++) {
            driver.doStep("wait:200");
        }

        assertEquals("News 24", ((TextView) driver.find("id/activity_channel_overview_title_bar_title_text_view")).getText().toString());
        assertEquals("News 24", ((TextView) driver.find("id/fragment_horizontal_bar_title_text_view")).getText().toString());
        assertTrue(asked("getChannelsProgram", "channelIds", "c1"));
        assertTrue(asked("prePlayData", "mediaId", "c1"));
    }

    /** A guest on a paid channel's card gets its offer with no trial check asked: logged out counts as trial available. */
    @Test
    public void paidChannelCardShowsItsOfferToAGuestWithoutATrialCheck() throws Exception {
        RunApp driver = openDrawerRow("TV channels");
        awaitText(driver, "Sport One");
        driver.doStep("click:text/Sport One");
        awaitActivity(driver, ChannelOverviewMobileActivity.class);
        awaitText(driver, "from 29.99 PLN / 30 days");
        assertTrue(BackendStub.calls("isTrialAvailable").isEmpty());
    }
}
