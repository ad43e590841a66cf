/*
 * Logs in from the log-in screen with the Plus and operator account kinds, each through its own
 * form. It checks the result in two places. The account drawer must show that account's nick and
 * Log out. The first login call the backend stub recorded must carry the identifier in that kind's
 * field: msisdn for Plus, loginICOK for the operator.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** Logging in from the phone start with the other account kinds: Plus and operator. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class LoginKindsTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    /**
     * Waits for the home screen, opens the account drawer and requires the account's nick and Log
     * out, as for a logged-in session.
     */
    private static void assertDrawerShows(RunApp driver, String nick) throws Exception {
        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        AccountJobsTest.rightDrawer(driver);
        assertNotNull(driver.find("text/" + nick));
        assertNotNull(driver.find("text/Log out"));
    }

    @Test
    public void plusNumberAndPasswordLogIn() throws Exception {
        RunApp driver = AccountJobsTest.loginScreen();
        // The Plus button switches to the Plus form, whose fields have their own ids.
        driver.doStep("click:id/login_main_button_plus");
        driver.doStep("type:id/login_plus_edit_text_username=48601000001");
        driver.doStep("type:id/login_plus_edit_text_password=plus-secret");
        driver.doStep("click:id/login_plus_button_login");
        assertDrawerShows(driver, "Plus viewer");
        Map<String, Object> authData = BackendStub.calls("login").get(0).object("authData");
        assertEquals("48601000001", authData.get("msisdn"));
    }

    @Test
    public void operatorAccountLogsIn() throws Exception {
        RunApp driver = AccountJobsTest.loginScreen();
        // The operator layout opens the operator form.
        driver.doStep("click:id/login_main_cp_layout");
        driver.doStep("type:id/login_cp_edit_text_username=operator-user");
        driver.doStep("type:id/login_cp_edit_text_password=operator-secret");
        driver.doStep("click:id/login_cp_button_login");
        assertDrawerShows(driver, "Operator viewer");
        assertEquals("operator-user", BackendStub.calls("login").get(0).object("authData").get("loginICOK"));
    }
}
