package pl.quadetec.ipla.GUI.Fragments.PacketFragments;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.AccessBlocked.AccessBlockedActivity;
import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** P6-36: a packet from the left drawer's list opens its page with name and price; Buy as a guest meets the log-in gate. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PacketPageTest {

    @Before
    public void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        pl.quadetec.ipla.General.session.ConfigurationManager.getInstance().clearConfiguration();
        AccountManager.getInstance().resetUserData();
    }

    @After
    public void forgetSession() {
        AccountManager.getInstance().resetUserData();
    }

    @Test
    public void packetPageShowsPriceAndBuyAsksAGuestToLogIn() throws Exception {
        RunApp driver = AccountJobsTest.home();
        driver.doStep("drawer:left");
        driver.doStep("wait:600");
        driver.doStep("click:text/Packets");
        assertNotNull(AccountJobsTest.await(driver, "text/Films packet"));
        driver.doStep("click:text/Films packet");
        AccountJobsTest.awaitActivity(driver, PacketInfoActivity.class);
        assertNotNull(AccountJobsTest.await(driver, "text/19.99 PLN"));
        assertNotNull(driver.find("text/Films packet"));

        driver.doStep("click:text/Buy access");
        AccountJobsTest.awaitActivity(driver, AccessBlockedActivity.class);
        assertNotNull(driver.find("text/Purchases are available after logging in"));
    }
}
