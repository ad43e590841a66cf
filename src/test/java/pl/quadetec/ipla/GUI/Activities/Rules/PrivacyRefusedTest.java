/*
 * Launches the app at its first start, accepts the required rules, then denies cookies on the
 * privacy screen, and checks that the start still reaches the main activity. On the backend side,
 * exactly one unacceptRules call must be recorded, and its rulesIds, read as numbers, must equal
 * the expected list in that order. Locally, the rodoRuleAcceptance preference must be false.
 * Because getBoolean is given true as its default, a missing key also fails the test.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;


import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.backend.BackendStub;

/** Refusing the optional privacy consents at the first start still goes on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefusedTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void refusedConsentsAreSentAndTheStartContinues() throws Exception {
        RunApp driver = CardDriver.launch();
        AccountJobsTest.awaitActivity(driver, RulesActivity.class);
        driver.doStep("click:id/rules_accept_checkbox");
        driver.doStep("click:id/rules_accept_button");
        AccountJobsTest.awaitActivity(driver, PrivacyRulesActivity.class);
        driver.doStep("click:id/cookie_deny_button");

        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        assertNotNull(AccountJobsTest.await(driver, "text/Films"));
        List<BackendStub.Call> refused = BackendStub.calls("unacceptRules");
        assertEquals(1, refused.size());
        // Both consents of the data file (4 personal data, 5 marketing) are refused.
        assertEquals(Arrays.asList(4, 5), ((List<?>) refused.get(0).params.get("rulesIds")).stream()
                .map(id -> ((Number) id).intValue()).collect(Collectors.toList()));
        assertFalse(SharedPreferencesUtils.getBoolean("rodoRuleAcceptance", true));
    }
}
