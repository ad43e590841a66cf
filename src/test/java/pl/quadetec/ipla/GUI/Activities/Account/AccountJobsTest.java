/*
 * Holds the account tests and the helpers other test classes call: a JUnit rule giving each test a
 * fresh backend stub, and polling waits built on RunApp's "wait:200" step. It also holds
 * navigation from app launch to the home screen, the log-in screen or My account. The helpers
 * build on each other: home launches and clears the start screens, loggedInHome adds logIn, and
 * myAccount adds the account drawer and the nick tap. Assertions read both the UI through
 * driver.find and the requests or account data the stub holds.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Account jobs from the phone start: log in (a wrong password first), log out, and the password
 * change under My account, against the backend stand-in's accounts.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AccountJobsTest {

    @org.junit.Rule
    public final ExternalResource backend = freshBackend();

    /** Per test: a fresh stand-in, the configuration loaded anew, no session; after it, no session left. */
    public static ExternalResource freshBackend() {
        // JUnit runs before() ahead of each test and after() once it ends, even when the test
        // fails.
        return new ExternalResource() {
            @Override
            protected void before() {
                // The value start() returns is published as the app.backend system property before
                // the app's configuration is cleared.
                System.setProperty("app.backend", BackendStub.start());
                // A fresh stand-in answers on a new port: the app loads its configuration anew.
                pl.quadetec.ipla.General.session.ConfigurationManager.getInstance().clearConfiguration();
                // Any session left in the AccountManager singleton is dropped, so each test begins
                // as a guest.
                pl.quadetec.ipla.General.Managers.Account.AccountManager.getInstance().resetUserData();
            }

            /** The app's singletons outlive a test: no session of this stand-in is left to the next one. */
            @Override
            protected void after() {
                pl.quadetec.ipla.General.Managers.Account.AccountManager.getInstance().resetUserData();
            }
        };
    }

    /** Waits until the spec's view shows (or the activity is reached); null if it never does. */
    public static View await(RunApp driver, String spec) throws Exception {
        // At most 100 rounds of 200 ms, about 20 s. The result is find's answer after the last
        // round, so null means the view never appeared.
        for (int i = 0; i < 100 && driver.find(spec) == null; i++) {
            driver.doStep("wait:200");
        }
        return driver.find(spec);
    }

    public static void awaitActivity(RunApp driver, Class<? extends Activity> wanted) throws Exception {
        // Delegates to CardDriver, so tests here and in other packages share one entry point
        // through this class.
        CardDriver.awaitActivity(driver, wanted);
    }

    /** The phone start to the home screen: regulations and consents when asked, start prompts refused. */
    public static RunApp home() throws Exception {
        // Read before launch, so the later loop can tell when this launch has been counted.
        int launches = SharedPreferencesUtils.getInt("key_launch_count", 0);
        RunApp driver = CardDriver.launch();
        // Up to 150 rounds. On the rules screen the checkbox and accept button are tapped; on the
        // privacy screen, select-all then accept. Any other screen just gets 200 ms. The find
        // checks keep taps from going out before a screen's views exist.
        for (int i = 0; i < 150 && driver.current().getClass() != MainActivity.class; i++) {
            if (driver.current() instanceof RulesActivity && driver.find("id/rules_accept_checkbox") != null) {
                driver.doStep("click:id/rules_accept_checkbox");
                driver.doStep("click:id/rules_accept_button");
            } else if (driver.current() instanceof PrivacyRulesActivity && driver.find("id/select_all_button") != null) {
                driver.doStep("click:id/select_all_button");
                driver.doStep("click:id/cookie_accept_button");
            }
            driver.doStep("wait:200");
        }
        // Fails here if the 150 rounds ran out before the home screen.
        assertEquals(MainActivity.class, driver.current().getClass());
        // The start's popup (push prompt, rating, ...) is chosen once the welcome advert is done, which
        // counts a launch; the one shown is refused.
        for (int i = 0; i < 100 && SharedPreferencesUtils.getInt("key_launch_count", 0) == launches; i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:600");
        // Only a popup actually on screen is refused: isShown excludes a view that is inflated but
        // hidden, so no tap goes to it.
        for (String no : new String[] {"id/dialog_neg_button", "id/rodo_reminder_popup_button_no"}) {
            if (driver.find(no) != null && driver.find(no).isShown()) {
                driver.doStep("click:" + no);
            }
        }
        return driver;
    }

    /** The account (right) drawer opened. */
    public static void rightDrawer(RunApp driver) throws Exception {
        driver.doStep("drawer:right");
        // 600 ms lets the drawer finish opening before its entries are looked up.
        driver.doStep("wait:600");
    }

    /** The phone start, then the account drawer's "Log in" to the log-in screen. */
    public static RunApp loginScreen() throws Exception {
        RunApp driver = home();
        rightDrawer(driver);
        driver.doStep("click:text/Log in");
        awaitActivity(driver, LoginActivity.class);
        return driver;
    }

    /** The phone start, a log-in with that account, back on the home screen. */
    public static RunApp loggedInHome(String login, String password) throws Exception {
        RunApp driver = home();
        logIn(driver, login, password);
        awaitActivity(driver, MainActivity.class);
        return driver;
    }

    /** Logged in with that account, its nick in the account drawer opens My account. */
    public static RunApp myAccount(String login, String password, String nick) throws Exception {
        RunApp driver = loggedInHome(login, password);
        rightDrawer(driver);
        driver.doStep("click:text/" + nick);
        awaitActivity(driver, AccountActivity.class);
        return driver;
    }

    /**
     * Opens the log-in screen from the account drawer and submits both fields. It does not wait
     * for the outcome, so callers await what should follow: MainActivity or an error text.
     */
    public static void logIn(RunApp driver, String login, String password) throws Exception {
        rightDrawer(driver);
        driver.doStep("click:text/Log in");
        awaitActivity(driver, LoginActivity.class);
        driver.doStep("type:id/login_main_edit_text_username=" + login);
        driver.doStep("type:id/login_main_edit_text_password=" + password);
        driver.doStep("click:id/login_main_button_login");
    }

    public static String toast() {
        // Null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // App toasts with the custom layout keep their message in toast_text; for a toast without
        // that view, the shadow's recorded text is returned.
        TextView text = view != null ? view.findViewById(pl.quadetec.ipla.R.id.toast_text) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInWithEmailAfterAWrongPassword() throws Exception {
        RunApp driver = home();
        logIn(driver, "user@example.org", "not-the-password");
        // The error text shows and the app stays on the log-in screen.
        assertNotNull(await(driver, "text/Wrong login or password"));
        assertEquals(LoginActivity.class, driver.current().getClass());

        // The dialog's second button closes it. Only the password is retyped; the username stays
        // from the first try.
        driver.doStep("click:id/dialog_custom_second_btn");
        driver.doStep("type:id/login_main_edit_text_password=secret1");
        driver.doStep("click:id/login_main_button_login");
        awaitActivity(driver, MainActivity.class);

        rightDrawer(driver);
        assertNotNull(driver.find("text/Viewer"));
        assertNotNull(driver.find("text/Log out"));
        List<BackendStub.Call> logins = BackendStub.calls("login");
        // Both attempts reached the stub, hence two login calls, the second with the same login.
        assertEquals(2, logins.size());
        assertEquals("user@example.org", logins.get(1).object("authData").get("login"));
    }

    @Test
    public void logOutEndsTheSessionAndLeavesAGuest() throws Exception {
        RunApp driver = loggedInHome("user@example.org", "secret1");

        rightDrawer(driver);
        driver.doStep("click:text/Log out");
        assertNotNull(await(driver, "id/dialog_pos_button"));
        driver.doStep("click:id/dialog_pos_button");
        // Up to 20 s for the logout call, then 1 s for the UI to show the guest state.
        for (int i = 0; i < 100 && BackendStub.calls("logout").isEmpty(); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:1000");

        // The drawer is reopened to check that it now offers Log in and no nick.
        driver.doStep("drawer:right");
        assertNotNull(await(driver, "text/Log in"));
        assertNull(driver.find("text/Viewer"));
        List<BackendStub.Call> logouts = BackendStub.calls("logout");
        assertEquals(1, logouts.size());
        Map<String, Object> authData = logouts.get(0).object("authData");
        // The logout request's authData includes a sessionToken.
        assertFalse(String.valueOf(authData.get("sessionToken")).isEmpty());
    }

    @Test
    public void changePasswordFromMyAccount() throws Exception {
        RunApp driver = myAccount("second@example.org", "secret2", "Second");
        assertNotNull(driver.find("text/Linked accounts"));
        driver.doStep("click:id/my_account_profile_element");
        // The profile page shows this account's e-mail.
        assertEquals("second@example.org",
                ((TextView) driver.find("id/my_account_profile_edit_text_email")).getText().toString());

        driver.doStep("click:id/my_account_profile_button_change");
        driver.doStep("type:id/my_account_password_text_current=secret2");
        driver.doStep("type:id/my_account_password_text_new=better7");
        driver.doStep("type:id/my_account_password_text_repeat=better7");
        driver.doStep("click:id/my_account_password_button_change");
        // Up to 10 s until the success text is the latest toast.
        for (int i = 0; i < 50 && !"Your password has been changed".equals(toast()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Your password has been changed", toast());
        // The stub's stored account now holds the new password.
        assertEquals("better7", AccountMethods.findAccount("login", "second@example.org").get("password"));
        assertTrue(driver.find("text/Profile") != null);
    }
}
