/*
 * Exercises the TV login screens under Robolectric, in a TV-sized landscape configuration. The
 * first test opens the login options from the home header, then the own-account form, and checks
 * the on-screen keyboard's layout through its keys' visible rectangles before typing digits with
 * remote keys. The second gives the account an accepted-rules list, makes getUnacceptedRules fail
 * at the backend stub and starts a login, expecting the generic error text. The third opens the
 * unaccepted-rules screen directly, lets its first load succeed, then makes the reload fail and
 * checks that the error layout replaces the main one.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.minidev.json.JSONArray;

import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.Activities.Rules.TvUnacceptedRulesActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * As far as this version's keyboard goes: the "Log in" header of the TV home opens the
 * login options; the own account opens the form with the on-screen keyboard, and the remote's
 * number keys type into the login field (the keyboard has no letter keys yet: see its TODO).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvLoginTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void loginHeaderOpensOptionsThenTheFormTakesRemoteKeys() throws Exception {
        RunApp driver = TvDriver.home();
        // This "Log in" is the home header; the same text clicked later is the own-account option
        // inside the login screen.
        driver.doStep("click:text/Log in");
        TvDriver.awaitActivity(driver, TvLoginActivity.class);
        TvDriver.awaitText(driver, "Operator account");
        assertNotNull(driver.find("text/Log in with Facebook"));

        // A fixed 500 ms wait stands in for polling here, so a slower keyboard build would fail
        // the next asserts.
        driver.doStep("click:text/Log in");
        driver.doStep("wait:500");
        assertNotNull(driver.find("id/tv_login_keyboard"));
        assertNotNull(driver.find("text/0"));
        // The digit and mode keys are on screen side by side: 1 and 0 on one row, abc and Delete visible.
        Rect one = new Rect();
        Rect zero = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, and otherwise
        // fills the rectangle in window coordinates.
        assertTrue(driver.find("text/1").getGlobalVisibleRect(one));
        assertTrue(driver.find("text/0").getGlobalVisibleRect(zero));
        // A strict left > right demands a gap between the keys, and equal tops put them on one
        // row: for example, 1 ending at x 100 and 0 starting at x 120 at the same top passes.
        assertTrue(zero.left > one.right && zero.top == one.top);
        assertTrue(driver.find("text/abc").getGlobalVisibleRect(new Rect()));
        assertTrue(driver.find("text/Delete").getGlobalVisibleRect(new Rect()));
        // Each step sends a remote key event, and the digits land in order, giving "501".
        driver.doStep("key:5");
        driver.doStep("key:0");
        driver.doStep("key:1");
        assertEquals("501", ((TextView) driver.find("id/tv_login_edit_login")).getText().toString());
    }

    @Test
    public void owedRulesThatFailToLoadShowTheError() throws Exception {
        RunApp driver = TvDriver.home();
        JSONArray accepted = new JSONArray();
        // The list skips 4; the test relies on that gap making the login ask getUnacceptedRules.
        for (int id : new int[] {1, 2, 3, 5, 6}) {
            accepted.add(id);
        }
        AccountMethods.findAccount("login", "second@example.org").put("acceptedRules", accepted);
        BackendStub.register("getUnacceptedRules", call -> {
            // Every later getUnacceptedRules call throws a JSON-RPC internal error (-32603), and
            // the screen is expected to show its generic message.
            throw new BackendStub.RpcError(-32603, "Internal error");
        });
        driver.doStep("click:text/Log in");
        TvDriver.awaitActivity(driver, TvLoginActivity.class);
        TvLoginActivity login = (TvLoginActivity) driver.current();
        // A Handler on the main looper runs startLogin on the main thread rather than on the
        // test's thread.
        new Handler(Looper.getMainLooper()).post(() -> login.startLogin("second@example.org", "secret2", ACCOUNT_TYPE.NATIVE));
        TvDriver.awaitText(driver, "Unknown error");
    }

    @Test
    public void ruleListThatFailsToReloadShowsTheErrorWithoutTheList() throws Exception {
        RunApp driver = TvDriver.home();
        // Opens the rules screen directly with the credentials and the "regulations" type, without
        // going through the login.
        RulesActivityLauncher.startUnacceptedRulesWithType(driver.current(),
                new AccountCredentials("second@example.org", "secret2", ACCOUNT_TYPE.NATIVE), "regulations",
                false, true, BaseRulesActivity.HowToExit.NONE, null);
        TvDriver.awaitActivity(driver, TvUnacceptedRulesActivity.class);
        // The first load must finish successfully before the failure is registered; otherwise the
        // initial load, not the refresh, would fail.
        for (int i = 0; i < 50 && !driver.find("id/unaccepted_rules_main_layout_tv").isShown(); i++) {
            driver.doStep("wait:200");
        }
        BackendStub.register("getUnacceptedRules", call -> {
            throw new BackendStub.RpcError(-32603, "Internal error");
        });

        driver.doStep("click:id/unaccepted_rules_refresh_button_tv");
        for (int i = 0; i < 50 && !driver.find("id/unaccepted_rules_error_layout_tv").isShown(); i++) {
            driver.doStep("wait:200");
        }
        // Both checks together require a swap of layouts: the error is shown and the list is
        // hidden.
        assertTrue(driver.find("id/unaccepted_rules_error_layout_tv").isShown());
        assertFalse(driver.find("id/unaccepted_rules_main_layout_tv").isShown());
    }
}
