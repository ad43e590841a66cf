package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Logged in on a TV (through the login screen's own start of the login: its on-screen
 * keyboard has no letter keys), the home shows the account's name and a "Log out" header; selecting
 * it logs out at the backend and the home turns back into the guest's ("Log in", no "Log out").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvLogoutTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void logOutHeaderReturnsToTheGuestHome() throws Exception {
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/Log in");
        TvDriver.awaitActivity(driver, TvLoginActivity.class);
        ((TvLoginActivity) driver.current()).startLogin("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE);
        TvDriver.awaitActivity(driver, TvHomeScreenActivity.class);
        TvDriver.awaitText(driver, "Log out");
        assertNotNull(driver.find("text/Viewer"));

        driver.doStep("click:text/Log out");
        TvDriver.awaitText(driver, "Log in");
        assertNull(driver.find("text/Log out"));
        assertNull(driver.find("text/Viewer"));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(BackendStub.calls("logout").isEmpty());
    }
}
