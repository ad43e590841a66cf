package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import net.minidev.json.JSONArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.Activities.Rules.UnacceptedRulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * An account that still owes a required rule logs in only after accepting it on the rule list; when
 * the list fails to load, the log-in screen shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class OwedRulesTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @Test
    public void owedRuleIsAcceptedAndTheLogInCompletes() throws Exception {
        RunApp driver = AccountJobsTest.home();
        // The account has accepted every rule but the required personal-data one (id 4).
        JSONArray accepted = new JSONArray();
        // put replaces the stored list outright, so a rule missing from it counts as not accepted.
        for (int id : new int[] {1, 2, 3, 5, 6}) {
            accepted.add(id);
        }
        AccountMethods.findAccount("login", "second@example.org").put("acceptedRules", accepted);

        AccountJobsTest.logIn(driver, "second@example.org", "secret2");
        // The log-in stops at the privacy rules screen, which lists the owed rule.
        AccountJobsTest.awaitActivity(driver, pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity.class);
        assertNotNull(AccountJobsTest.await(driver, "text/I accept: Processing of personal data"));
        // The select-required button followed by accept is enough to complete the log-in here.
        driver.doStep("click:id/select_required_button");
        driver.doStep("click:id/cookie_accept_button");

        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        AccountJobsTest.rightDrawer(driver);
        assertNotNull(driver.find("text/Second"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The stub now records rule 4 as accepted for this account.
        assertTrue(AccountMethods.accepted(AccountMethods.findAccount("login", "second@example.org"), 4));
    }

    @Test
    public void owedRulesThatFailToLoadShowTheErrorAndCloseTheWheel() throws Exception {
        RunApp driver = AccountJobsTest.home();
        JSONArray accepted = new JSONArray();
        for (int id : new int[] {1, 2, 3, 5, 6}) {
            accepted.add(id);
        }
        AccountMethods.findAccount("login", "second@example.org").put("acceptedRules", accepted);
        // From here on, the stub answers getUnacceptedRules with JSON-RPC error -32603 "Internal
        // error".
        BackendStub.register("getUnacceptedRules", call -> {
            throw new BackendStub.RpcError(-32603, "Internal error");
        });

        AccountJobsTest.logIn(driver, "second@example.org", "secret2");
        // The app reports that failure as "Unknown error".
        assertNotNull(AccountJobsTest.await(driver, "text/Unknown error"));
        driver.doStep("wait:600");
        // After 600 ms more the app is still on the log-in screen, with the wheel closed and no
        // session.
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertNull(((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("progress_wheel"));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void ruleListThatFailsToReloadShowsTheErrorWithoutTheList() throws Exception {
        RunApp driver = AccountJobsTest.home();
        // Opens the unaccepted-rules screen directly with the second account's credentials and the
        // "regulations" type, without a log-in.
        RulesActivityLauncher.startUnacceptedRulesWithType(driver.current(),
                new AccountCredentials("second@example.org", "secret2", ACCOUNT_TYPE.NATIVE), "regulations",
                false, false, BaseRulesActivity.HowToExit.NONE, null);
        AccountJobsTest.awaitActivity(driver, UnacceptedRulesActivity.class);
        // Up to 10 s until the list has loaded from the unchanged handler.
        for (int i = 0; i < 50 && !driver.find("id/unaccepted_rules_main_layout").isShown(); i++) {
            driver.doStep("wait:200");
        }
        // Registered only after the first load, so the failure hits the reload, not the first
        // display.
        BackendStub.register("getUnacceptedRules", call -> {
            throw new BackendStub.RpcError(-32603, "Internal error");
        });

        // A tap on the error layout asks for the list again, which now fails.
        driver.doStep("click:id/unaccepted_rules_error_layout");
        for (int i = 0; i < 50 && !driver.find("id/unaccepted_rules_error_layout").isShown(); i++) {
            driver.doStep("wait:200");
        }
        // The error layout shows in place of the list.
        assertTrue(driver.find("id/unaccepted_rules_error_layout").isShown());
        assertFalse(driver.find("id/unaccepted_rules_main_layout").isShown());
    }
}
