/*
 * Fills the Plus registration form, opened by the log-in screen's Plus register button, with an
 * e-mail, a phone number and a password. It then reads the SMS code the backend stub recorded for
 * the new account and types it into the verification screen. registerForm and tickRules come from
 * the e-mail registration test. newAccount looks the account up again on every call instead of
 * keeping it, because the account exists only after the register request has been handled.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import java.util.Map;

import net.minidev.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;

/** Register with Plus from the log-in screen: the form, then the SMS code links the new account to the number. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class RegisterPlusTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @Test
    public void plusRegistrationIsConfirmedWithTheSmsCode() throws Exception {
        RunApp driver = RegisterJobsTest.registerForm("login_main_button_register_plus");

        driver.doStep("type:id/register_edit_text_login=plusnew@example.org");
        driver.doStep("type:id/register_edit_text_plus_number=48601000002");
        driver.doStep("type:id/register_edit_text_password=fresh123");
        driver.doStep("type:id/register_edit_text_password_repeat=fresh123");
        RegisterJobsTest.tickRules(driver);
        driver.doStep("click:id/register_button_confirm");
        // Polls up to 50 times at 200 ms until the account exists and an SMS record is found under
        // its id. The id is turned into a string with String.valueOf for the lookup.
        for (int i = 0; i < 50 && (newAccount() == null || AccountMethods.smsCodes().get(String.valueOf(newAccount().get("id"))) == null); i++) {
            driver.doStep("wait:200");
        }
        // The SMS record holds entries by purpose. The plus entry carries the number the code went
        // to and the code itself.
        JSONObject sms = (JSONObject) ((JSONObject) AccountMethods.smsCodes().get(String.valueOf(newAccount().get("id")))).get("plus");
        assertEquals("48601000002", sms.get("msisdn"));
        assertNotNull(AccountJobsTest.await(driver, "id/register_verification_code_edit_text"));
        driver.doStep("type:id/register_verification_code_edit_text=" + sms.get("code"));
        driver.doStep("click:id/register_verification_button_confirm");

        assertNotNull(AccountJobsTest.await(driver, "id/register_summary_success_ok_button"));
        assertTrue(driver.find("id/register_summary_success_ok_button").isShown());
        // After the code is confirmed, the backend account must carry the number entered on the
        // form.
        assertEquals("48601000002", newAccount().get("msisdn"));
        driver.doStep("click:id/register_summary_success_ok_button");
        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    private static Map<String, Object> newAccount() {
        return AccountMethods.findAccount("login", "plusnew@example.org");
    }
}
