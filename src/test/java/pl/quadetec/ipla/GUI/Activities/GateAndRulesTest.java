/*
 * Covers two gate screens without starting the full app. A guest is sent to the access-blocked
 * screen from a bare host; each of its buttons starts an activity, which is read back from the
 * shadow, and pressing back cancels. The regulations screen is started the same way once the
 * backend stub is up. Its accept controls stay disabled until the text page reports finished,
 * which the test triggers itself because Robolectric's WebView loads nothing.
 */
package pl.quadetec.ipla.GUI.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.CheckBox;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.AccessBlocked.AccessBlockedActivity;
import pl.quadetec.ipla.GUI.Activities.AccessBlocked.AccessBlockedLauncher;
import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class GateAndRulesTest {

    @After
    public void tearDown() {
        // Stops the stub after each test, including the gate test, which never starts it.
        BackendStub.stop();
    }

    /** A guest meets the gate; Log in opens the login screen and Register the registration. */
    @Test
    public void guestGateLeadsToLoginOrRegistration() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccessBlockedLauncher.showLoginRequired(host, R.string.payments_title_login_required, 0, -1);
        AccessBlockedActivity gate = ScreenTestFixture.next(host, AccessBlockedActivity.class);
        assertEquals(gate.getString(R.string.payments_title_login_required), ScreenTestFixture.text(gate, R.id.access_blocked_main_text));

        ScreenTestFixture.click(gate, R.id.access_blocked_login_button);
        // Started activities queue on the shadow in start order, so each intent read here is the
        // one the preceding click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        ScreenTestFixture.click(gate, R.id.access_blocked_register_button);
        assertEquals(RegisterActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        gate.onBackPressed();
        // Leaving by back must finish the gate with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate).getResultCode());
    }

    /** The locked regulations unlock their checkbox once the text has loaded; accepting closes with OK. */
    @Test
    public void startRegulationsAreAcceptedOnceRead() {
        // Only this test needs the stub, because the regulations text comes from the backend.
        ScreenTestFixture.startBackend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RulesActivityLauncher.startRules(host, null, true, false, -1);
        RulesActivity rules = ScreenTestFixture.next(host, RulesActivity.class);
        CheckBox accept = (CheckBox) rules.findViewById(R.id.rules_accept_checkbox);
        WebView page = (WebView) rules.findViewById(R.id.rules_text_webview);
        // The start rules come from the backend; then their page starts loading.
        ScreenTestFixture.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Until the page has finished loading, both the checkbox and the accept button stay
        // disabled.
        assertFalse(accept.isEnabled());
        assertFalse(rules.findViewById(R.id.rules_accept_button).isEnabled());

        // The shadow WebView never completes a load, so the test calls the client's onPageFinished
        // by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        // Runs main-looper tasks due within the next second, so any work posted with a delay after
        // the page finished has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(accept.isEnabled());

        accept.performClick();
        // Ticking the box is what enables the accept button.
        assertTrue(rules.findViewById(R.id.rules_accept_button).isEnabled());
        ScreenTestFixture.click(rules, R.id.rules_accept_button);
        assertTrue(rules.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());
        // A stored accepted version of 0 or more shows that the acceptance reached the rules
        // manager.
        assertTrue(PrivacyRulesManager.getInstance().getAcceptedVersion() >= 0);
    }
}
