package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minidev.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;

/**
 * While the user reads a paid film's card, the backend lets the session key run out (set by
 * this test). The purchase call on Buy is refused (13401); the app refreshes the session itself,
 * without asking for a log-in, so "Try again" shows the access options, asked with the same
 * session, whose key now runs again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionRenewalTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void refusedSessionKeyIsRefreshedWithoutALogIn() throws Exception {
        RunApp driver = BuyDriver.card("The Long Road");
        String sessionId = AccountManager.getInstance().getSession().getId();
        JSONObject session = (JSONObject) BackendStub.data().object("_sessions").get(sessionId);
        session.put("keyExpirationTime", (int) (System.currentTimeMillis() / 1000L) - 1);
        int logins = BackendStub.calls("login").size();

        driver.doStep("click:id/view_media_access_buy_button");
        CardDriver.awaitActivity(driver, AccessOptionActivity.class);
        CardDriver.awaitText(driver, "Try again");
        for (int i = 0; i < 50 && BackendStub.calls("getSession").isEmpty(); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:500");
        driver.doStep("click:text/Try again");
        CardDriver.awaitText(driver, "Films packet");

        List<BackendStub.Call> refresh = BackendStub.calls("getSession");
        assertTrue(((String) refresh.get(refresh.size() - 1).object("authData").get("sessionToken")).startsWith(sessionId + "|"));
        assertEquals(logins, BackendStub.calls("login").size());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertNotNull(BackendStub.data().object("_sessions").get(sessionId));
        assertTrue(((Number) session.get("keyExpirationTime")).longValue() * 1000L > System.currentTimeMillis());
    }
}
