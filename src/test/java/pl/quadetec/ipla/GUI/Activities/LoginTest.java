/*
 * Exercises the login screen against a fresh backend stub in each test. Most tests open
 * LoginActivity directly with the native type, fill fields by id, tap a button and poll until the
 * screen finishes or a view shows. They then check the account manager's state and what the stub
 * recorded. The logout test skips the screen and uses the login helper, while the rotation test
 * recreates the activity and counts its forms.
 */
package pl.quadetec.ipla.GUI.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.Login.LoginType;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        ScreenTestFixture.startBackend();
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /**
     * setup() runs create, start and resume, so the form is on screen when returned; the extra
     * picks the form by the type's id.
     */
    private LoginActivity open(LoginType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_LOGIN_TYPE, type.getId());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** E-mail and password log the user in; the screen closes with OK. */
    @Test
    public void emailAndPasswordLogIn() {
        LoginActivity login = open(LoginType.NATIVE);
        ScreenTestFixture.type(login, R.id.login_main_edit_text_username, "user@example.org");
        ScreenTestFixture.type(login, R.id.login_main_edit_text_password, "secret1");
        ScreenTestFixture.click(login, R.id.login_main_button_login);

        // The login answer arrives later, so the test polls until the activity is finishing before
        // checking its result.
        ScreenTestFixture.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("Viewer", AccountManager.getInstance().getNick());
        // The first recorded login call shows that the address was sent as authData.login.
        assertEquals("user@example.org", BackendStub.calls("login").get(0).object("authData").get("login"));
    }

    /** A wrong password keeps the screen open and shows the backend's message in a dialog. */
    @Test
    public void wrongPasswordShowsError() {
        LoginActivity login = open(LoginType.NATIVE);
        ScreenTestFixture.type(login, R.id.login_main_edit_text_username, "user@example.org");
        ScreenTestFixture.type(login, R.id.login_main_edit_text_password, "nope");
        ScreenTestFixture.click(login, R.id.login_main_button_login);

        // A failed login shows a dialog instead of finishing; errorDialog explains how that dialog
        // is found.
        ScreenTestFixture.waitFor(() -> errorDialog(login) != null);
        // These checks run after the dialog appears, so the screen has already handled the
        // backend's answer.
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    /** The Plus entry opens the Plus form, which logs in with the number. */
    @Test
    public void plusNumberLogsIn() {
        LoginActivity login = open(LoginType.NATIVE);
        // The Plus button swaps in the Plus form, whose fields have their own ids.
        ScreenTestFixture.click(login, R.id.login_main_button_plus);
        ScreenTestFixture.type(login, R.id.login_plus_edit_text_username, "48601000001");
        ScreenTestFixture.type(login, R.id.login_plus_edit_text_password, "plus-secret");
        ScreenTestFixture.click(login, R.id.login_plus_button_login);
        ScreenTestFixture.waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** The operator entry opens its form, which logs in with the operator account. */
    @Test
    public void operatorAccountLogsIn() {
        LoginActivity login = open(LoginType.NATIVE);
        // The operator row opens the operator form.
        ScreenTestFixture.click(login, R.id.login_main_cp_layout);
        ScreenTestFixture.type(login, R.id.login_cp_edit_text_username, "operator-user");
        ScreenTestFixture.type(login, R.id.login_cp_edit_text_password, "operator-secret");
        ScreenTestFixture.click(login, R.id.login_cp_button_login);
        ScreenTestFixture.waitFor(login::isFinishing);
        // Operator credentials are sent in authData.loginICOK, not in login.
        assertEquals("operator-user", BackendStub.calls("login").get(0).object("authData").get("loginICOK"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** The reminder sends the address to the backend and shows the "sent" panel. */
    @Test
    public void forgottenPasswordSendsLink() {
        LoginActivity login = open(LoginType.NATIVE);
        ScreenTestFixture.click(login, R.id.login_main_forgotten_password);
        ScreenTestFixture.type(login, R.id.remind_password_email_edit_text, "second@example.org");
        ScreenTestFixture.click(login, R.id.remind_password_button_next);

        ScreenTestFixture.waitFor(() -> login.findViewById(R.id.remind_password_success_layout).isShown());
        // The stub records the address of each reset request; the first recorded address must be
        // the one typed here.
        assertEquals("second@example.org", AccountMethods.passwordResetMails().get(0));
    }

    /** Logging out leaves a guest. */
    @Test
    public void logoutLeavesAGuest() {
        // Logs in through the helper without the screen; the next line expects the login to hold
        // at once.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1",
                pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE.NATIVE, null);
        assertTrue(AccountManager.getInstance().isLoggedIn());

        AccountManager.getInstance().getLoginHelper().logout();
        // The logout is polled, since the test does not assume it completes within the call.
        ScreenTestFixture.waitFor(() -> !AccountManager.getInstance().isLoggedIn());
    }

    /** Turning the device keeps one login form, not a second one on top of the restored one. */
    @Test
    public void rotationKeepsOneLoginForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_LOGIN_TYPE, LoginType.NATIVE.getId());
        // recreate() destroys and rebuilds the activity as a rotation would, and the restored
        // fragments come back with it. A form added a second time would therefore show up as an
        // extra fragment in fragment_container.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().recreate().get();
        int forms = 0;
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            // Counts only the fragments placed in fragment_container; exactly one must remain.
            forms += fragment.getId() == R.id.fragment_container ? 1 : 0;
        }
        assertEquals(1, forms);
    }

    /**
     * Returns the first DialogFragment whose dialog exists and holds a dialog_message view, or
     * null if there is none. Dialogs not yet created, or without that view, are skipped.
     */
    static DialogFragment errorDialog(LoginActivity login) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().findViewById(R.id.dialog_message) != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
