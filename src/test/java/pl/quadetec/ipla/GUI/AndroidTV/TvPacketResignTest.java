package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * The account subscribes to the films packet (set by this test; billing sells nothing). On
 * the TV packet card the action is Cancel; the user confirms, the backend ends the subscription,
 * its answer is shown and the card, reloaded, offers to renew the packet it still holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvPacketResignTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
        JSONArray owned = new JSONArray();
        owned.add("p-movies");
        BackendStub.data().object("possessions").put("1", owned);
        JSONObject product = new JSONObject();
        product.put("id", "p-movies");
        product.put("type", "multiple");
        product.put("subType", "packet");
        JSONObject subscription = new JSONObject();
        subscription.put("id", "sub-1");
        subscription.put("product", product);
        JSONArray subscriptions = new JSONArray();
        subscriptions.add(subscription);
        BackendStub.data().object("subscriptions").put("1", subscriptions);
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void cancelOnThePacketCardEndsTheSubscription() throws Exception {
        RunApp driver = TvDriver.home();
        LoginHelper.loginUserSimple("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, false);
        TvDriver.awaitText(driver, "My purchases");
        View header = driver.find("text/Packets");
        while (!header.isFocusable()) header = (View) header.getParent();
        header.requestFocus();
        TvDriver.awaitText(driver, "Films packet");
        driver.doStep("click:text/Films packet");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Cancel");
        driver.doStep("click:text/Cancel");
        TvDriver.awaitText(driver, "Do you want to resign from Films packet?");
        driver.doStep("click:text/Yes");
        TvDriver.awaitText(driver, "subscription cancelled");

        assertEquals("sub-1", BackendStub.calls("cancelProductSubscription").get(0).string("productSubscriptionId"));
        assertTrue(((JSONArray) BackendStub.data().object("subscriptions").get("1")).isEmpty());
        // The card reloads: the paid period still runs, so the packet is offered for renewal.
        driver.doStep("click:text/OK");
        TvDriver.awaitText(driver, "Renew");
    }
}
