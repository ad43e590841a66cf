package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/** P6-18: My account → Profile → change e-mail; a wrong password is refused on the phone, the right one changes it at the backend. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ChangeEmailTest {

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
    public void newAddressNeedsThePasswordAndIsSaved() throws Exception {
        RunApp driver = AccountJobsTest.home();
        AccountJobsTest.logIn(driver, "user@example.org", "secret1");
        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        driver.doStep("drawer:right");
        driver.doStep("wait:600");
        driver.doStep("click:text/Viewer");
        AccountJobsTest.awaitActivity(driver, AccountActivity.class);
        driver.doStep("click:id/my_account_profile_element");
        driver.doStep("click:id/my_account_profile_email_change");
        assertNotNull(AccountJobsTest.await(driver, "id/my_account_email_text_current"));

        driver.doStep("type:id/my_account_email_text_current=viewer@example.net");
        driver.doStep("type:id/my_account_email_verify_password_edit_text_current=wrong-one");
        driver.doStep("click:id/my_account_email_button_change");
        assertEquals("Incorrect password", AccountJobsTest.toast());
        assertEquals(0, BackendStub.calls("changeEmail").size());

        driver.doStep("type:id/my_account_email_verify_password_edit_text_current=secret1");
        driver.doStep("click:id/my_account_email_button_change");
        for (int i = 0; i < 50 && !"Your e-mail address has been changed".equals(AccountJobsTest.toast()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Your e-mail address has been changed", AccountJobsTest.toast());
        assertNotNull(AccountMethods.findAccount("email", "viewer@example.net"));
        assertNull(AccountMethods.findAccount("email", "user@example.org"));
    }
}
