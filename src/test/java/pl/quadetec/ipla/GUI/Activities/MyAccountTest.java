/*
 * Drives the account screen over a logged-in main screen, against the backend stub. It checks that
 * profile, password and deletion changes reach both the stub's stored account and the app's
 * account manager. setUp starts the stub, logs in, builds the main activity and starts the account
 * process, then takes the activity it launched; tearDown stops the stub. Toasts are read through
 * AccountJobsTest.toast, and asynchronous results are awaited with ScreenTestFixture.waitFor. One
 * test wraps the stub's getSession handler so that the save's last answer is held until the
 * profile has been left.
 */
package pl.quadetec.ipla.GUI.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Account.AccountActivity;
import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * The account activity under test, picked up in setUp from what the main screen launched.
     */
    private AccountActivity account;

    @Before
    public void setUp() {
        ScreenTestFixture.startBackend();
        // The tests below find and change this account in the stub by this login.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        // The account screen opens over the main screen (right drawer), which shows the app's toasts.
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountProcess.from(host).start();
        // next picks up the AccountActivity that start launched from the main screen, so it must
        // come after start.
        account = ScreenTestFixture.next(host, AccountActivity.class);
    }

    @After
    public void tearDown() {
        // Stopped after each test because setUp starts it again before the next one.
        BackendStub.stop();
    }

    /** The account menu leads to the profile; a new nick is saved at the backend. */
    @Test
    public void profileNickIsSaved() {
        ScreenTestFixture.click(account, R.id.my_account_profile_element);
        ScreenTestFixture.type(account, R.id.my_account_profile_edit_text_username, "Neo");
        assertTrue(account.findViewById(R.id.my_account_profile_button_save).isEnabled());
        ScreenTestFixture.click(account, R.id.my_account_profile_button_save);

        // The save is asynchronous, so the test waits for the profile-changed toast before reading
        // the stored nick.
        ScreenTestFixture.waitFor(() -> account.getString(R.string.my_account_profile_data_change).equals(AccountJobsTest.toast()));
        assertEquals("Neo", AccountMethods.findAccount("login", "user@example.org").get("nick"));
        assertEquals("Neo", AccountManager.getInstance().getNick());
    }

    /** The profile left before the save is answered: the nick is saved and no error is shown. */
    @Test
    @SuppressWarnings("unchecked")
    public void profileLeftBeforeTheSaveIsAnswered() throws Exception {
        // The session's answer, the save's last step, waits until the profile is left.
        Field handlers = BackendStub.class.getDeclaredField("HANDLERS");
        // HANDLERS is a private field of the stub, so reflection fetches the stock getSession
        // handler, which the wrapper calls after its wait.
        handlers.setAccessible(true);
        BackendStub.Handler session = ((Map<String, BackendStub.Handler>) handlers.get(null)).get("getSession");
        CountDownLatch left = new CountDownLatch(1);
        BackendStub.register("getSession", call -> {
            try {
                // Holds this request until the test has left the profile, for at most 15 seconds.
                // If the wait times out, await returns and the request is answered anyway.
                left.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return session.handle(call);
        });
        // Counted before the save, so the wait below sees the save's own session request: for
        // example, 2 before means waiting for 3.
        int asked = BackendStub.calls("getSession").size();
        ScreenTestFixture.click(account, R.id.my_account_profile_element);
        ScreenTestFixture.type(account, R.id.my_account_profile_edit_text_username, "Neo");
        ScreenTestFixture.click(account, R.id.my_account_profile_button_save);
        ScreenTestFixture.waitFor(() -> BackendStub.calls("getSession").size() > asked);
        // Back from the profile while the answer is still held. Finding the menu element
        // afterwards shows the account menu is on screen again.
        account.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(account.findViewById(R.id.my_account_profile_element));
        // Releases the held answer only now, after the profile has been left.
        left.countDown();

        ScreenTestFixture.waitFor(() -> "Neo".equals(AccountManager.getInstance().getNick()));
        // Gives the late answer's work time to be posted to the main looper; idle then runs it, so
        // any error toast would exist before the null check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // the save went through: no error is shown for it
        assertNull(AccountJobsTest.toast());
        assertEquals("Neo", AccountMethods.findAccount("login", "user@example.org").get("nick"));
    }

    /** A turn of the screen the profile handles itself keeps the locality and additional data hidden. */
    @Test
    public void profileTurnedKeepsTheHiddenFieldsHidden() {
        ScreenTestFixture.click(account, R.id.my_account_profile_element);
        assertEquals(View.GONE, account.findViewById(R.id.my_account_profile_edit_text_locality).getVisibility());

        // Adds the landscape qualifier and calls onConfigurationChanged directly, so the activity
        // is not recreated and the same profile views are checked.
        RuntimeEnvironment.setQualifiers("+land");
        account.onConfigurationChanged(account.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, account.findViewById(R.id.my_account_profile_edit_text_locality).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.my_account_profile_additional_data_layout).getVisibility());
    }

    /** The password changes only with the right current password and two equal new ones. */
    @Test
    public void passwordChange() {
        ScreenTestFixture.click(account, R.id.my_account_profile_element);
        ScreenTestFixture.click(account, R.id.my_account_profile_button_change);
        ScreenTestFixture.type(account, R.id.my_account_password_text_current, "secret1");
        ScreenTestFixture.type(account, R.id.my_account_password_text_new, "better-secret");
        // The repeat differs from the new password, so the change must be refused with the
        // not-equal toast, checked at once without waiting.
        ScreenTestFixture.type(account, R.id.my_account_password_text_repeat, "better-secret2");
        ScreenTestFixture.click(account, R.id.my_account_password_button_change);
        assertEquals(account.getString(R.string.my_account_msg_passwords_not_equals), AccountJobsTest.toast());

        // Only the repeat field is retyped; the current and new fields keep their values.
        ScreenTestFixture.type(account, R.id.my_account_password_text_repeat, "better-secret");
        ScreenTestFixture.click(account, R.id.my_account_password_button_change);
        ScreenTestFixture.waitFor(() -> "better-secret".equals(AccountMethods.findAccount("login", "user@example.org").get("password")));
    }

    /** Deleting with the password removes the account at the backend and logs out. */
    @Test
    public void deleteAccount() {
        ScreenTestFixture.click(account, R.id.my_account_removing_element);
        ScreenTestFixture.type(account, R.id.my_account_remove_password_text, "secret1");
        ScreenTestFixture.click(account, R.id.my_account_remove_button_submit);
        ScreenTestFixture.waitFor(() -> AccountMethods.findAccount("login", "user@example.org") == null);
        // OK on the confirmation logs out and closes the account screen.
        String done = account.getString(R.string.my_account_remove_succes_dialog_text);
        // The success dialog fragment is tagged with its own text, so it is looked up by that
        // string.
        ScreenTestFixture.waitFor(() -> account.getSupportFragmentManager().findFragmentByTag(done) != null);
        View ok = ((DialogFragment) account.getSupportFragmentManager().findFragmentByTag(done)).getDialog()
                .findViewById(R.id.dialog_custom_second_btn);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // OK is pressed only after it has been seen as visible. Pressing it should log out, which
        // the next wait checks.
        ok.performClick();
        ScreenTestFixture.waitFor(() -> !AccountManager.getInstance().isLoggedIn());
        assertTrue(account.isFinishing());
    }
}
