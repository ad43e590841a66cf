/*
 * Tests the native register screen directly with Robolectric activity controllers and the shared
 * ScreenTestFixture, without the RunApp driver. Before each test it starts the backend stub and
 * loads the configuration, launches RegisterActivity from a bare FragmentActivity host through
 * RegisterLauncher, and waits until the rules layout has at least one row. After each test it
 * stops the stub. One test registers successfully, and two check that local validation shows a
 * toast and sends no register call.
 */
package pl.quadetec.ipla.GUI.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterActivity;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterType;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity register;

    @Before
    public void setUp() {
        ScreenTestFixture.startBackend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The launcher only starts an intent on the host. ScreenTestFixture.next then takes that
        // started intent and builds the real activity, and it throws AssertionError if no intent
        // was started or the intent names another class.
        RegisterLauncher.startRegister(host, RegisterType.NATIVE, -1);
        register = ScreenTestFixture.next(host, RegisterActivity.class);
        // Waits until the layout holds at least one rule row, so the tick loops have boxes to work
        // on. waitFor idles the main looper, sleeps 20 ms between checks and gives up after 15
        // seconds.
        ScreenTestFixture.waitFor(() -> ((ViewGroup) register.findViewById(R.id.register_checkbox_layout)).getChildCount() > 0);
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    private void tickAllRules() {
        tick((ViewGroup) register.findViewById(R.id.register_checkbox_layout));
    }

    /**
     * Walks the whole view tree under the group, depth first, and clicks each unticked CheckBox.
     * Unlike RegisterJobsTest.tickRules, it does not expect the box to be a row's first child. A
     * CheckBox that is already ticked matches neither branch and is left as it is.
     */
    private static void tick(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox && !((CheckBox) child).isChecked()) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                tick((ViewGroup) child);
            }
        }
    }

    /** E-mail, password twice and the ticked rules create the account, log in and show the welcome summary. */
    @Test
    public void newAccountIsCreatedAndLoggedIn() {
        ScreenTestFixture.type(register, R.id.register_edit_text_login, "new@example.org");
        ScreenTestFixture.type(register, R.id.register_edit_text_password, "abcdef1");
        ScreenTestFixture.type(register, R.id.register_edit_text_password_repeat, "abcdef1");
        tickAllRules();
        ScreenTestFixture.click(register, R.id.register_button_confirm);

        // The summary layout may not be in the hierarchy yet, so it is checked for null before
        // isShown.
        ScreenTestFixture.waitFor(() -> register.findViewById(R.id.register_summary_success_layout) != null
                && register.findViewById(R.id.register_summary_success_layout).isShown());
        assertNotNull(AccountMethods.findAccount("login", "new@example.org"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** A required rule left unticked (it starts ticked) is refused before anything is sent. */
    @Test
    public void untickedRequiredRuleIsRefused() {
        ScreenTestFixture.type(register, R.id.register_edit_text_login, "new@example.org");
        ScreenTestFixture.type(register, R.id.register_edit_text_password, "abcdef1");
        ScreenTestFixture.type(register, R.id.register_edit_text_password_repeat, "abcdef1");
        ViewGroup rules = (ViewGroup) register.findViewById(R.id.register_checkbox_layout);
        for (int i = 0; i < rules.getChildCount(); i++) {
            // This loop casts every row's first child straight to CheckBox, so it expects exactly
            // that row shape.
            CheckBox box = (CheckBox) ((ViewGroup) rules.getChildAt(i)).getChildAt(0);
            // Clicking only the ticked boxes turns every rule off, including the required one that
            // starts ticked.
            if (box.isChecked()) {
                box.performClick();
            }
        }
        ScreenTestFixture.click(register, R.id.register_button_confirm);

        // The toast must match the string resource exactly. The empty register call list then
        // shows the refusal happened before any request was made.
        assertEquals(register.getString(R.string.register_terms_acceptance_needed), AccountJobsTest.toast());
        assertTrue(BackendStub.calls("register").isEmpty());
    }

    /** Different passwords are refused before anything is sent. */
    @Test
    public void differentPasswordsAreRefused() {
        ScreenTestFixture.type(register, R.id.register_edit_text_login, "new@example.org");
        ScreenTestFixture.type(register, R.id.register_edit_text_password, "abcdef1");
        // The two passwords differ only in their last character.
        ScreenTestFixture.type(register, R.id.register_edit_text_password_repeat, "abcdef2");
        tickAllRules();
        ScreenTestFixture.click(register, R.id.register_button_confirm);

        assertEquals(register.getString(R.string.register_passwords_different), AccountJobsTest.toast());
        assertTrue(BackendStub.calls("register").isEmpty());
    }
}
