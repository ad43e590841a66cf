/*
 * Checks the agreements screen against the backend stub. A native login is made directly through
 * the login helper, the screen is opened from a bare host activity, and find locates the marketing
 * tick box by its label. Turning the box off must be stored by the stub and must show unticked
 * again when the screen is opened a second time.
 */
package pl.quadetec.ipla.GUI.Activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AgreementsTest {

    @Before
    public void setUp() {
        ScreenTestFixture.startBackend();
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    private static MyAgreementsActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyAgreementsActivity.start(host);
        MyAgreementsActivity agreements = ScreenTestFixture.next(host, MyAgreementsActivity.class);
        // Blocks until a row labelled "Marketing messages" exists, since the rule rows are built
        // only after the backend answers.
        ScreenTestFixture.waitFor(() -> find((ViewGroup) agreements.findViewById(R.id.agreements_checkbox_layout), "Marketing messages") != null);
        return agreements;
    }

    /** The tick box of the rule row whose label (a text beside the box) holds the text. */
    static CheckBox find(ViewGroup group, String text) {
        // Searches depth-first, and a nested group that yields a match wins at once. Otherwise the
        // last CheckBox among this group's direct children is returned, if any direct TextView
        // sibling contains the text. For example, a row [CheckBox, TextView "Marketing messages"]
        // yields its box, while a row with the label but no box yields null.
        CheckBox box = null;
        boolean labelled = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox) {
                box = (CheckBox) child;
            } else if (child instanceof TextView && ((TextView) child).getText().toString().contains(text)) {
                labelled = true;
            } else if (child instanceof ViewGroup) {
                CheckBox found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return labelled ? box : null;
    }

    /** Switching the marketing consent off is saved at the backend and still off when reopened. */
    @Test
    public void marketingConsentOffIsKept() {
        MyAgreementsActivity first = open();
        CheckBox marketing = find((ViewGroup) first.findViewById(R.id.agreements_checkbox_layout), "Marketing messages");
        assertNotNull(marketing);
        assertTrue(marketing.isChecked());
        marketing.performClick();
        // The click is saved asynchronously, so the test polls the stub until accepted reports
        // false for account id "1" with argument 5.
        ScreenTestFixture.waitFor(() -> !AccountMethods.accepted(AccountMethods.findAccount("id", "1"), 5));

        // A new screen reads the state back from the backend rather than reusing the earlier
        // views.
        MyAgreementsActivity second = open();
        assertFalse(find((ViewGroup) second.findViewById(R.id.agreements_checkbox_layout), "Marketing messages").isChecked());
    }
}
