/*
 * Opens the packet list as a guest against the backend started by the class rule. The test loads
 * the configuration and starts PacketListActivity through its own start method from a plain host.
 * It builds the screen from the recorded intent and pumps the main looper until the list's adapter
 * has items. It then lays the RecyclerView out at a fixed size so its rows exist as children. Each
 * row's lock icon, title and price text is checked, along with the bundleCode sent to
 * getMultipleProducts.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;

/**
 * The packet list as the left drawer opens it, after the start chain has fetched the
 * configuration, against the backend stand-in. A guest owns nothing (billing unpaid), so every
 * packet is locked and shows its cheapest price.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketListTest {

    @ClassRule
    public static final ExternalResource backend = BuyDriver.ownBackend();

    @Test
    public void guestSeesEveryPacketLockedWithItsPrice() throws Exception {
        ConfigurationManager.getInstance().downloadConfiguration(null);

        // The drawer starts the list from the screen the user is on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PacketListActivity.start(host, 0);
        // getNextStartedActivity returns the intent the start method issued, so the screen is
        // built with exactly the extras the drawer path would pass.
        Intent started = shadowOf(host).getNextStartedActivity();
        PacketListActivity activity = Robolectric.buildActivity(PacketListActivity.class, started).setup().get();

        RecyclerView list = activity.findViewById(R.id.packet_list_recycler);
        // Runs at most 200 rounds of 25 ms, about 5 s, and stops once an adapter is set and
        // non-empty. On timeout the loop just ends and the item-count assertion fails.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates its row views only during layout. Measuring and laying it out at
        // exactly 720 by 1200 px gives it room for all three rows, which the check that three rows
        // are shown relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);

        assertEquals(3, list.getAdapter().getItemCount());
        // The try-again layout stays hidden, meaning the load did not end in an error.
        assertEquals(View.GONE, activity.findViewById(R.id.packet_list_try_again_layout).getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Every bound row shows the lock, because a guest owns nothing.
            assertEquals(View.VISIBLE, item.findViewById(R.id.packet_item_lock_image).getVisibility());
            // Each row becomes "title / price text", so a failed assertion prints every row at
            // once.
            shown.add(((TextView) item.findViewById(R.id.packet_item_title)).getText() + " / "
                    + ((TextView) item.findViewById(R.id.packet_item_price_and_validity)).getText());
        }
        assertEquals(3, shown.size());
        // Rows appear in adapter order; the first must be the films packet priced at 19.99 PLN.
        assertTrue(shown.toString(), shown.get(0).startsWith("Films packet / "));
        assertTrue(shown.toString(), shown.get(0).contains("19.99 PLN"));
        assertTrue(shown.toString(), shown.get(1).startsWith("Kids packet / ") && shown.get(1).contains("9.99 PLN"));
        // The list was asked for products of bundle code "packet".
        assertEquals("packet", BackendStub.calls("getMultipleProducts").get(0).string("bundleCode"));
    }
}
