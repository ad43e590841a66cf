/*
 * Runs the e-mail change under My account twice, first with a wrong password, then with the right
 * one, and checks the toasts and the stub's account data. The wrong password is judged on the
 * phone: its toast appears with no changeEmail call recorded. After the right one, the test waits
 * until the progress wheel fragment is gone so the answers have been handled. It then counts every
 * toast shown with the success text, which must be exactly one.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/** My account → Profile → change e-mail; a wrong password is refused on the phone, the right one changes it at the backend and says so once. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ChangeEmailTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @Test
    public void newAddressNeedsThePasswordAndIsSaved() throws Exception {
        RunApp driver = AccountJobsTest.myAccount("user@example.org", "secret1", "Viewer");
        driver.doStep("click:id/my_account_profile_element");
        driver.doStep("click:id/my_account_profile_email_change");
        // Waits for the e-mail form to be on screen before typing into it.
        assertNotNull(AccountJobsTest.await(driver, "id/my_account_email_text_current"));

        driver.doStep("type:id/my_account_email_text_current=viewer@example.net");
        driver.doStep("type:id/my_account_email_verify_password_edit_text_current=wrong-one");
        driver.doStep("click:id/my_account_email_button_change");
        assertEquals("Incorrect password", AccountJobsTest.toast());
        // Zero changeEmail calls means the refusal came before any request.
        assertEquals(0, BackendStub.calls("changeEmail").size());

        // Only the password is retyped; the new address typed earlier stays in its field.
        driver.doStep("type:id/my_account_email_verify_password_edit_text_current=secret1");
        driver.doStep("click:id/my_account_email_button_change");
        for (int i = 0; i < 50 && !"Your e-mail address has been changed".equals(AccountJobsTest.toast()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Your e-mail address has been changed", AccountJobsTest.toast());
        // The change and the session refresh after it are answered: success is shown once.
        for (int i = 0; i < 50 && ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag("progress_wheel") != null; i++) {
            driver.doStep("wait:200");
        }
        // Another 600 ms, so a late second success toast would also be counted.
        driver.doStep("wait:600");
        int shown = 0;
        // getShownToasts lists every toast of this application, not only the latest, so a doubled
        // message is caught.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = toast.getView() != null ? toast.getView().findViewById(R.id.toast_text) : null;
            if (text != null && "Your e-mail address has been changed".equals(text.getText().toString())) {
                shown++;
            }
        }
        assertEquals(1, shown);
        // The stub's account is found by the new address and no longer by the old one.
        assertNotNull(AccountMethods.findAccount("email", "viewer@example.net"));
        assertNull(AccountMethods.findAccount("email", "user@example.org"));
    }
}
