package pl.quadetec.ipla.General.Managers.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Staying logged in: when the backend no longer knows the stored session (error 13401), the app
 * logs in again with the stored credentials and goes on with the new session.
 */
@RunWith(RobolectricTestRunner.class)
public class BadSessionReloginTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    private static boolean holdsKnownSession() {
        AccountManager accounts = AccountManager.getInstance();
        return accounts.getSession() != null
                && BackendStub.data().object("_sessions").containsKey(accounts.getSession().getId());
    }

    @Test
    public void revokedStoredSessionAtStartLogsInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AccountManager.getInstance().storeCredentials("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE);
        RunApp first = RunApp.launch(launcher);
        CardDriver.passRulesUntil(first, MainActivity.class, 150);
        if (CardDriver.awaitShown(first, "id/dialog_neg_button", 60) != null) {
            first.doStep("click:id/dialog_neg_button");
        }
        first.close();
        assertEquals(1, BackendStub.calls("login").size());

        // The backend ends every session; the app still holds its stored one.
        BackendStub.data().object("_sessions").clear();
        RunApp driver = RunApp.launch(launcher);
        CardDriver.passRulesUntil(driver, MainActivity.class, 150);
        for (int i = 0; i < 50 && BackendStub.calls("login").size() < 2; i++) {
            driver.doStep("wait:200");
        }
        // Logged in again with the stored credentials, now holding a session the backend knows.
        assertEquals(2, BackendStub.calls("login").size());
        assertEquals("user@example.org", BackendStub.calls("login").get(1).object("authData").get("login"));
        for (int i = 0; i < 50 && !holdsKnownSession(); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(holdsKnownSession());
        assertEquals(MainActivity.class, driver.current().getClass());
        assertNotNull(CardDriver.awaitShown(driver, "text/Films", 60));
    }
}
