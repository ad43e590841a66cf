/*
 * Opens Linked accounts under My account for the Viewer account and runs its flows. The operator
 * connect panel switches from step 1 to step 2. A Plus number is linked with the SMS code the
 * backend stub records, then unlinked. A number the stub refuses leaves the panel with an error.
 * Progress is read from which step element isShown and from the stub's account data and SMS codes.
 * A progress wheel (the progress_wheel fragment or a dialog_layout view) can take a tap, so the
 * Plus test taps again or waits until it is gone.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import net.minidev.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;

/** My account → Linked accounts: operator steps, Plus connect with the SMS code and disconnect. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class LinkedAccountsTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    private static RunApp linkedAccounts() throws Exception {
        RunApp driver = AccountJobsTest.myAccount("user@example.org", "secret1", "Viewer");
        driver.doStep("click:text/Linked accounts");
        return driver;
    }

    @Test
    public void operatorConnectShowsTheTwoSteps() throws Exception {
        RunApp driver = linkedAccounts();
        // Only step 1 shows at first. Its submit hides it and shows step 2, whose OK returns to
        // the Linked accounts page.
        driver.doStep("click:id/my_account_connect_button_cp_connect");
        assertTrue(driver.find("id/my_account_connect_icok_step_1_element").isShown());
        assertFalse(driver.find("id/my_account_connect_icok_step_2_element").isShown());
        driver.doStep("click:id/my_account_connect_icok_button_1_submit");
        assertFalse(driver.find("id/my_account_connect_icok_step_1_element").isShown());
        assertTrue(driver.find("id/my_account_connect_icok_step_2_element").isShown());
        driver.doStep("click:id/my_account_connect_icok_button_ok");
        assertNotNull(AccountJobsTest.await(driver, "text/Linked accounts"));
    }

    @Test
    public void plusNumberIsLinkedWithTheSmsCodeAndUnlinked() throws Exception {
        RunApp driver = linkedAccounts();
        driver.doStep("click:id/my_account_connect_button_plus_connect");
        driver.doStep("type:id/my_account_connect_plus_phone_number_edittext=48601000002");
        driver.doStep("click:id/my_account_connect_plus_button_1_submit");
        // Up to 10 s for the number to be answered and step 2 to appear.
        for (int i = 0; i < 50 && !driver.find("id/my_account_connect_plus_step_2_element").isShown(); i++) {
            driver.doStep("wait:200");
        }
        // The stub keeps SMS codes by account id and kind. Key "1" is the id the findAccount check
        // below reads, and its "plus" entry holds the number and the code sent.
        JSONObject sms = (JSONObject) ((JSONObject) AccountMethods.smsCodes().get("1")).get("plus");
        assertEquals("48601000002", sms.get("msisdn"));
        driver.doStep("type:id/my_account_connect_plus_code_edittext=" + sms.get("code"));
        // The wheel stays while the app waits to read the SMS itself: the user taps beside it first.
        if (driver.find("id/dialog_layout") != null) {
            driver.doStep("click:id/my_account_connect_plus_button_2_submit");
        }
        driver.doStep("click:id/my_account_connect_plus_button_2_submit");
        // Step 3 shows at once; the wheel goes 50 ms later, and a tap before that only closes it.
        for (int i = 0; i < 50 && (!driver.find("id/my_account_connect_plus_step_3_element").isShown()
                || driver.find("id/dialog_layout") != null); i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/Your Plus number is now linked to this account."));
        // The stub's account 1 now holds the linked number.
        assertEquals("48601000002", AccountMethods.findAccount("id", "1").get("msisdn"));

        driver.doStep("click:id/my_account_connect_plus_button_ok");
        // Up to 10 s to be back on My account.
        for (int i = 0; i < 50 && driver.find("text/Linked accounts") == null; i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("click:text/Linked accounts");
        // 1 s for the Linked accounts page to load its state before the disconnect tap.
        driver.doStep("wait:1000");
        driver.doStep("click:id/my_account_connect_button_plus_disconnect");
        driver.doStep("click:id/my_account_disconnect_plus_button_submit");
        for (int i = 0; i < 50 && !driver.find("id/my_account_disconnect_plus_step_2_element").isShown(); i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/Your Plus number has been disconnected."));
        // After disconnecting, account 1 has no msisdn.
        assertNull(AccountMethods.findAccount("id", "1").get("msisdn"));
    }

    @Test
    public void plusNumberOfAnotherAccountClosesTheWheelWithAnError() throws Exception {
        RunApp driver = linkedAccounts();
        driver.doStep("click:id/my_account_connect_button_plus_connect");
        // The stand-in refuses a number that another account holds.
        driver.doStep("type:id/my_account_connect_plus_phone_number_edittext=48601000001");
        driver.doStep("click:id/my_account_connect_plus_button_1_submit");
        // Read once, as the test expects to stay on this activity while the error is shown.
        FragmentManager fragments = ((FragmentActivity) driver.current()).getSupportFragmentManager();
        // Up to 25 × 200 ms = 5 s for the wheel to close.
        for (int i = 0; i < 25 && fragments.findFragmentByTag("progress_wheel") != null; i++) {
            driver.doStep("wait:200");
        }
        assertNull("wheel closed", fragments.findFragmentByTag("progress_wheel"));
        // Step 1 stays visible with the refusal's message.
        assertTrue(driver.find("id/my_account_connect_plus_step_1_element").isShown());
        assertNotNull(driver.find("text/This number is connected to another account"));
    }
}
