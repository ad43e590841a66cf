/*
 * Walks the phone verification flow screen by screen. The info screen starts the phone screen, the
 * phone screen sends the number and starts the code screen, and the code screen confirms the SMS
 * code and starts the success screen. Each screen is built by hand from the intent the previous
 * one started. Setup starts the backend stub and logs a native user in before any screen is built,
 * and the stub is stopped after each test. The code that is typed is taken from the SMS record the
 * stub keeps under account id 1.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import net.minidev.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Transboundary.Code.TransboundaryCodeActivity;
import pl.quadetec.ipla.GUI.Activities.Transboundary.Phone.TransboundaryPhoneActivity;
import pl.quadetec.ipla.GUI.Activities.Transboundary.Success.TransboundarySuccessActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PortabilityTest {

    @Before
    public void setUp() {
        pl.quadetec.ipla.GUI.Activities.ScreenTestFixture.startBackend();
        // The user is logged in before any screen exists, so the phone and code requests below are
        // made by a logged-in account.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /** Phone number, then the SMS code, then the "verified" screen; the backend marks the number verified. */
    @Test
    public void phoneAndSmsCodeVerify() {
        FragmentActivity info = Robolectric.buildActivity(TransboundaryInfoActivity.class,
                TransboundaryInfoActivity.newIntent(RuntimeEnvironment.getApplication(), -1)).setup().get();
        info.findViewById(R.id.transboundary_info_verify).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TransboundaryPhoneActivity phone = next(info, TransboundaryPhoneActivity.class);
        ((android.widget.EditText) phone.findViewById(R.id.transboundary_phone_edit_text)).setText("601000002");
        phone.findViewById(R.id.transboundary_phone_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A one-element array holds the code screen so the waiting lambda below can read it.
        TransboundaryCodeActivity[] code = new TransboundaryCodeActivity[1];
        // The phone screen's next activity starts only after the send completes, so the intent is
        // only peeked until it appears. next then consumes it.
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        code[0] = next(phone, TransboundaryCodeActivity.class);

        JSONObject sent = (JSONObject) ((JSONObject) AccountMethods.smsCodes().get("1")).get("portability");
        ((android.widget.EditText) code[0].findViewById(R.id.transboundary_code_edit_text)).setText((String) sent.get("code"));
        code[0].findViewById(R.id.transboundary_code_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> shadowOf(code[0]).peekNextStartedActivity() != null);
        assertEquals(TransboundarySuccessActivity.class.getName(),
                shadowOf(code[0]).getNextStartedActivity().getComponent().getClassName());
        // Only the end of the stored value is compared, so any prefix in front of the nine digits
        // typed does not matter.
        assertTrue(String.valueOf(AccountMethods.findAccount("id", "1").get("portabilityVerified")).endsWith("601000002"));
    }

    /**
     * Each round idles the main looper, checks a 15-second deadline and sleeps 20 ms. Unlike
     * ScreenTestFixture.waitFor, it does not idle the looper once more after the condition holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier c) {
        // same loop as ScreenTestFixture.waitFor (package-private there)
        long end = System.currentTimeMillis() + 15000;
        while (!c.getAsBoolean()) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /**
     * Consumes the next started intent, asserts that it names the expected class, and builds and
     * resumes that activity from it.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
