package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Channel.ChannelOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.StaffRecommendationsContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.BackendFixture;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Below the rows of films the home page has a row of channels and one of packets (the
 * backend's staff recommendations); a channel tile opens the channel's card, a packet tile its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void channelAndPacketRowsOpenTheirTiles() throws Exception {
        RunApp driver = CardDriver.openCard("News 24", ChannelOverviewMobileActivity.class);
        assertNotNull(driver.find("text/News 24"));

        driver = CardDriver.openCard("Films packet", PacketInfoActivity.class);
        CardDriver.awaitText(driver, "Quiet Harbour");
        assertEquals("p-movies", BackendStub.calls("getPacketContent").get(0).string("packetCode"));
        assertTrue(BackendStub.calls("getStaffRecommendationsListItems").stream()
                .anyMatch(c -> "home-packets".equals(c.string("staffRecommendationsListId"))));
    }

    @Test
    public void staffListPageReportsTheListTotal() {
        BackendFixture.startBackend();
        // The Films list holds six titles; a page of two reports all six as its total.
        NavigationData data = new StaffRecommendationsContentLoader("10", "category", "10").loadContent(0, 2);
        assertEquals(2, data.uiObjects.size());
        assertEquals(6, data.pageLimit);
    }
}
