package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity;

/**
 * Buy on a paid film's TV card. A guest gets the login options; once logged in (the TV
 * keyboard types digits only, so the account logs in through the app's login helper), the same
 * Buy opens the TV access options with the packet that holds the film.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvBuyStartTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void guestGetsLoginOptionsThenTheUserGetsAccessOptions() throws Exception {
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/The Long Road");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Buy access");
        driver.doStep("click:text/Buy access");
        TvDriver.awaitActivity(driver, TvCommonActivity.class);
        TvDriver.awaitText(driver, "Register");
        driver.doStep("click:text/Cancel");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);

        LoginHelper.loginUserSimple("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, false);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        int asked = BackendStub.calls("getProducts").size();
        driver.doStep("click:text/Buy access");
        TvDriver.awaitActivity(driver, TvAccessOptionActivity.class);
        TvDriver.awaitText(driver, "Films packet  from 19.99 PLN / 30 days");
        assertTrue(BackendStub.calls("getProducts").size() > asked);
    }
}
