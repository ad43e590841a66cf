/*
 * Cancels a packet subscription starting from "My purchases". startBackend seeds the backend's
 * data for account key "1": ownership of p-movies, and a subscription sub-1 whose product is that
 * packet. The test opens the packet page, presses Cancel and confirms. It then checks that the
 * backend's cancel call named sub-1 and that the seeded subscription list is now empty.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity;

/**
 * A packet the account subscribes to (set by this test) is opened from "My purchases"; its
 * page offers to cancel, the user confirms, the backend ends the subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CancelSubscriptionTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        // Ownership goes under the same account key "1" that the subscription list uses below.
        BuyDriver.own("p-movies");
        JSONObject product = new JSONObject();
        product.put("id", "p-movies");
        // The id, type and subType describe the packet that "My purchases" lists under the title
        // "Films packet".
        product.put("type", "multiple");
        product.put("subType", "packet");
        JSONObject subscription = new JSONObject();
        subscription.put("id", "sub-1");
        // The subscription nests the whole product object, not just its id.
        subscription.put("product", product);
        JSONArray subscriptions = new JSONArray();
        subscriptions.add(subscription);
        // Stored under key "1", the same key BuyDriver.own uses for possessions.
        BackendStub.data().object("subscriptions").put("1", subscriptions);
    }

    @Test
    public void subscriptionIsCancelledFromThePacketPage() throws Exception {
        RunApp driver = BuyDriver.myPurchases();
        CardDriver.awaitActivity(driver, MyPurchaseActivity.class);
        CardDriver.awaitText(driver, "Films packet");
        driver.doStep("click:text/Films packet");
        CardDriver.awaitActivity(driver, PacketInfoActivity.class);
        CardDriver.awaitText(driver, "Cancel");
        driver.doStep("click:text/Cancel");

        CardDriver.awaitActivity(driver, CancelSubscriptionActivity.class);
        // The confirmation names the packet by its title, not by the subscription id.
        assertEquals("Do you want to cancel the subscription of Films packet?", BuyDriver.text(driver, "cancel_subscription_confirmation_text"));
        driver.doStep("click:id/cancel_subscription_confirmation_yes_button");
        CardDriver.awaitText(driver, "The subscription has been cancelled");

        // The cancel call carries the subscription id sub-1, not the product id p-movies.
        assertEquals("sub-1", BackendStub.calls("cancelProductSubscription").get(0).string("productSubscriptionId"));
        // The same list object seeded in startBackend is read back, and it must now be empty.
        assertTrue(((JSONArray) BackendStub.data().object("subscriptions").get("1")).isEmpty());
    }
}
