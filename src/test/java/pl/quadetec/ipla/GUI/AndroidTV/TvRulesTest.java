/*
 * Drives a first start on a TV from the regulations screen, through the privacy consents, to the
 * home screen, and then checks what the backend stub recorded. The single test launches through
 * TvDriver, polls until each expected activity is current, and clicks the same accept button id on
 * both rule screens. The stub's record of acceptRules calls is shared state, and it must hold
 * exactly one call by the end.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Rules.TvPrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.TvRulesActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * On a first TV start the regulations show in their web view (the rule's page, filling the
 * screen under the buttons) and are accepted; then the privacy consents list each
 * consent in the scrolling text, and Accept sends them all to the backend and goes on to the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvRulesTest {

    /**
     * Runs once before this class's tests and is paired with TvDriver.offTv in the after-class
     * hook, so the TV setup brackets every test here.
     */
    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void regulationsThenConsentsAccepted() throws Exception {
        RunApp driver = TvDriver.launch();
        TvDriver.awaitActivity(driver, TvRulesActivity.class);
        WebView page = (WebView) driver.find("id/tv_rules_web");
        // The web view may not be laid out yet when the activity starts. This polls up to 50 steps
        // of 200 ms (about 10 s) for a non-zero height, and the next assertion fails if no height
        // ever appears.
        for (int i = 0; i < 50 && page.getHeight() == 0; i++) {
            driver.doStep("wait:200");
        }
        assertTrue(page.getWidth() > 0 && page.getHeight() > 0);
        // The last loaded URL is the assertion message, so a failure shows which page was loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/rules/2.html"));
        driver.doStep("click:id/tv_rules_accept_button");

        TvDriver.awaitActivity(driver, TvPrivacyRulesActivity.class);
        // A fixed pause lets the consent list fill before the lookups below.
        driver.doStep("wait:500");
        ScrollView text = (ScrollView) driver.find("id/tv_scroll");
        View consent = driver.find("text/I accept: Marketing messages");
        assertNotNull(consent);
        // The consent must sit inside the scroll view itself, not merely somewhere on screen.
        assertTrue(isInside(consent, text));
        assertNotNull(driver.find("text/I accept: Processing of personal data"));

        driver.doStep("click:id/tv_rules_accept_button");
        TvDriver.awaitActivity(driver, TvHomeScreenActivity.class);
        List<BackendStub.Call> accepted = BackendStub.calls("acceptRules");
        assertEquals(1, accepted.size());
        // The ids are compared as the string form of the sent parameter, so both their order and
        // their format must match.
        assertEquals("[4,5]", String.valueOf(accepted.get(0).params.get("rulesIds")));
    }

    /**
     * Walks from view up the parent chain and stops at a parent that is not a View, such as the
     * view root. It returns true only when group is view itself or one of its ancestors.
     */
    private static boolean isInside(View view, ViewGroup group) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) return true;
        }
        return false;
    }
}
