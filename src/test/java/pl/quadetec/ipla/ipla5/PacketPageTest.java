/*
 * Drives the app from the home screen: the test opens Packets in the left drawer, waits for the
 * list, taps the films packet and lands on PacketInfoActivity. There it checks that two film
 * titles from the packet's content are shown and that the packet appears once, judged by counting
 * buy buttons. It checks that both the navigation and content calls named p-movies, that the price
 * is shown, and that Buy sends a guest to AccessBlockedActivity. count() counts views with a given
 * id across the whole view tree.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.AccessBlocked.AccessBlockedActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity;
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;

/**
 * The packet list from the left drawer, a packet tapped: its page shows the packet once and
 * lists the films the packet holds (the backend's packet content) and its price; its Buy asks a
 * guest to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PacketPageTest {

    @BeforeClass
    public static void startBackend() {
        // The backend address must be in the system property before the app starts.
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void packetPageListsItsContentAndPrice() throws Exception {
        RunApp driver = LeftDrawerBrowseTest.homeWithDrawer("left_clickable_layout");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_left_drawer, R.id.left_item_text, "Packets");
        CardDriver.awaitActivity(driver, PacketListActivity.class);
        CardDriver.awaitText(driver, "Films packet");
        driver.doStep("click:text/Films packet");
        CardDriver.awaitActivity(driver, PacketInfoActivity.class);

        CardDriver.awaitText(driver, "Quiet Harbour");
        assertNotNull(driver.find("text/The Long Road"));
        // Exactly one buy button in the whole window means the packet's header is shown once, not
        // repeated in the content list.
        assertEquals(1, count(driver.current().getWindow().getDecorView(), R.id.packet_buy_button));
        // The tapped packet's code, p-movies, is what both the navigation request and the content
        // request carry.
        assertEquals("p-movies", BackendStub.calls("getPacketTreeNavigation").get(0).string("packetCode"));
        assertEquals("p-movies", BackendStub.calls("getPacketContent").get(0).string("packetCode"));

        // The packet's price, and its Buy asks a guest to log in first.
        assertNotNull(driver.find("text/19.99 PLN"));
        // The buy control is found by its visible text "Buy access".
        driver.doStep("click:text/Buy access");
        CardDriver.awaitActivity(driver, AccessBlockedActivity.class);
        assertNotNull(driver.find("text/Purchases are available after logging in"));
    }

    private static int count(View view, int id) {
        // Returns 1 for this view if its id matches, plus the counts from every child,
        // recursively. For example, a group whose id does not match, holding one matching child
        // and one that does not, gives 1.
        int found = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }
}
