/*
 * Takes a guest from the home screen to a paid film's card and taps Buy. It then follows the
 * access-blocked screen's log-in button through the log-in form and back to the card. Steps run
 * through the RunApp driver and AccountJobsTest's shared helpers. The backend stub's recorded
 * calls tell when the card has its product and what the log-in sent.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** A guest who taps Buy on a paid film's card meets the log-in gate; logging in there brings the card back. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class GuestGateTest {

    /**
     * A new backend stub and no session for this test, from AccountJobsTest.freshBackend.
     */
    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @Test
    public void buyAsGuestOpensTheGateAndLogInReturnsToTheCard() throws Exception {
        RunApp driver = AccountJobsTest.home();
        driver.doStep("click:text/The Long Road");
        AccountJobsTest.awaitActivity(driver, VodOverviewMobileActivity.class);
        assertNotNull(AccountJobsTest.await(driver, "id/view_media_access_buy_button"));
        // Buy acts once the card has the product from the backend.
        for (int i = 0; i < 50 && BackendStub.calls("getProduct").isEmpty(); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:1000");
        // A dialog may cover the card; its negative button closes it so the Buy tap reaches the
        // card.
        if (driver.find("id/dialog_neg_button") != null) {
            driver.doStep("click:id/dialog_neg_button");
        }
        driver.doStep("click:id/view_media_access_buy_button");

        // A guest's Buy leads to the access-blocked screen, whose text asks for a log-in.
        AccountJobsTest.awaitActivity(driver, AccessBlockedActivity.class);
        assertNotNull(driver.find("text/Purchases are available after logging in"));
        driver.doStep("click:id/access_blocked_login_button");
        AccountJobsTest.awaitActivity(driver, LoginActivity.class);
        driver.doStep("type:id/login_main_edit_text_username=user@example.org");
        driver.doStep("type:id/login_main_edit_text_password=secret1");
        driver.doStep("click:id/login_main_button_login");
        // Up to 10 s for the log-in to finish and the card activity to be current again.
        for (int i = 0; i < 50 && !(driver.current() instanceof VodOverviewMobileActivity); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The first recorded login call carries the e-mail typed above as authData.login.
        assertEquals("user@example.org", BackendStub.calls("login").get(0).object("authData").get("login"));
    }
}
