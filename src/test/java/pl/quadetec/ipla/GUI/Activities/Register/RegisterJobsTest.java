/*
 * Runs two account flows from the log-in screen with the RunApp step driver. E-mail registration
 * must end logged in on the main activity, and the password reminder must end back on the log-in
 * screen. registerForm and tickRules are package-visible so the Plus registration test can reuse
 * them on the same form. Each test checks the screens and also what the backend stub recorded: the
 * stored account and password, the number of register calls, or the address of the reset mail.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/** Registering with e-mail and resetting a forgotten password, from the log-in screen of the start. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class RegisterJobsTest {

    /**
     * The rule comes from AccountJobsTest.freshBackend and, as a JUnit rule, wraps each test
     * method rather than the class once.
     */
    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    /** The log-in screen, then the register form that button opens. */
    static RunApp registerForm(String button) throws Exception {
        RunApp driver = AccountJobsTest.loginScreen();
        driver.doStep("click:id/" + button);
        AccountJobsTest.awaitActivity(driver, RegisterActivity.class);
        // Waiting for the confirm button, and not only for the activity, means the form's views
        // exist before callers type into them.
        assertNotNull(AccountJobsTest.await(driver, "id/register_button_confirm"));
        return driver;
    }

    /** Ticks every rule box of the register form not ticked yet. */
    static void tickRules(RunApp driver) {
        ViewGroup rules = (ViewGroup) driver.find("id/register_checkbox_layout");
        for (int i = 0; i < rules.getChildCount(); i++) {
            // Each row of the layout is expected to be a ViewGroup whose first child is the box. A
            // row of another shape throws ClassCastException, and a first child that is not a
            // CheckBox is skipped.
            View box = ((ViewGroup) rules.getChildAt(i)).getChildAt(0);
            // Boxes that are already ticked are left alone, because clicking them would untick
            // them. performClick is used instead of setChecked so the box's click listeners run.
            if (box instanceof CheckBox && !((CheckBox) box).isChecked()) {
                box.performClick();
            }
        }
    }

    @Test
    public void registerWithEmailLogsTheNewAccountIn() throws Exception {
        RunApp driver = registerForm("login_main_button_register");

        driver.doStep("type:id/register_edit_text_login=newcomer@example.org");
        driver.doStep("type:id/register_edit_text_password=fresh123");
        driver.doStep("type:id/register_edit_text_password_repeat=fresh123");
        tickRules(driver);
        driver.doStep("click:id/register_button_confirm");

        assertNotNull(AccountJobsTest.await(driver, "id/register_summary_success_ok_button"));
        // The success logo must actually have a drawable set, not just exist as an ImageView.
        assertNotNull(((ImageView) driver.find("id/register_summary_success_logo")).getDrawable());
        driver.doStep("click:id/register_summary_success_ok_button");
        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        AccountJobsTest.rightDrawer(driver);
        // The right drawer must show newcomer, the part of the login typed above that comes before
        // the at sign.
        assertNotNull(driver.find("text/newcomer"));
        Map<String, Object> account = AccountMethods.findAccount("login", "newcomer@example.org");
        assertEquals("fresh123", account.get("password"));
        assertEquals(1, BackendStub.calls("register").size());
    }

    @Test
    public void forgottenPasswordSendsTheLink() throws Exception {
        RunApp driver = AccountJobsTest.loginScreen();
        driver.doStep("click:id/login_main_forgotten_password");
        driver.doStep("type:id/remind_password_email_edit_text=second@example.org");
        driver.doStep("click:id/remind_password_button_next");

        assertNotNull(AccountJobsTest.await(driver, "id/remind_password_success_button_back"));
        assertNotNull(driver.find("text/We have sent a link to set a new password to your e-mail address."));
        // get(0) expects this address to be the first reset mail recorded. An empty list would
        // throw IndexOutOfBoundsException.
        assertEquals("second@example.org", AccountMethods.passwordResetMails().get(0));

        driver.doStep("wait:200"); // the progress wheel closes 50 ms after the answer
        driver.doStep("click:id/remind_password_success_button_back");
        assertNotNull(driver.find("id/login_main_button_login"));
    }
}
