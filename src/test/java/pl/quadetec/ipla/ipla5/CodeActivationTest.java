/*
 * Drives the code-activation screens on phone and TV and checks that an unknown code is refused. A
 * class rule starts the backend for the whole class. Each test loads the configuration and builds
 * a plain host activity. It lets the screen's own start method launch a request from that host,
 * then rebuilds the screen from the intent the host recorded. After the test types a code and
 * clicks the button, waitForToast pumps the main looper until a toast exists. assertRejected then
 * checks three things from the backend's recorded calls and the toast: the code that was looked
 * up, the toast text, and that nothing was submitted.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv.TvCodeActivationActivity;

/**
 * "I have a code" on a packet's access options, phone and TV. A code the backend
 * does not know for that packet is rejected and the user is told so; nothing is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeActivationTest {

    /**
     * The backend is shared by both tests, so its call lists can hold calls from either one;
     * assertRejected reads only the last lookup, which is the one the current test just made.
     */
    @ClassRule
    public static final ExternalResource backend = BuyDriver.ownBackend();

    @Test
    public void unknownCodeIsRejected() throws Exception {
        ConfigurationManager.getInstance().downloadConfiguration(null);
        Activity accessOptions = Robolectric.buildActivity(Activity.class).setup().get();
        // The start method launches for a result with request code 1001;
        // getNextStartedActivityForResult hands back that intent, so the screen is built as if the
        // access options had opened it.
        CodeActivationActivity.start(accessOptions, new ProductExtra("p-sport", ProductSubtype.PACKET, ProductType.MULTIPLE), 1001);
        CodeActivationActivity screen = Robolectric.buildActivity(CodeActivationActivity.class,
                shadowOf(accessOptions).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) screen.findViewById(R.id.code_activation_editText)).setText("WRONG-1");
        screen.findViewById(R.id.code_activation_button).performClick();
        // The backend answers off the main thread, so nothing is asserted until a toast has been
        // posted.
        waitForToast();

        assertRejected("WRONG-1");
        // A rejection leaves the screen open, so the user can type another code.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unknownCodeIsRejectedOnTv() throws Exception {
        ConfigurationManager.getInstance().downloadConfiguration(null);
        Activity accessOptions = Robolectric.buildActivity(Activity.class).setup().get();
        TvCodeActivationActivity.start(accessOptions, new ProductExtra("p-kids", ProductSubtype.PACKET, ProductType.MULTIPLE), 1001);
        TvCodeActivationActivity screen = Robolectric.buildActivity(TvCodeActivationActivity.class,
                shadowOf(accessOptions).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) screen.findViewById(R.id.tv_code_activation_editText)).setText("TV-WRONG");
        screen.findViewById(R.id.tv_code_activation_button).performClick();
        waitForToast();

        assertRejected("TV-WRONG");
        assertFalse(screen.isFinishing());
    }

    private static void waitForToast() throws InterruptedException {
        // Runs at most 400 rounds of 25 ms, about 10 s. Each round sleeps so background work can
        // advance, then idles the paused main looper so posted callbacks, the toast among them,
        // actually run. On timeout it returns quietly, and assertRejected then fails on the
        // missing toast.
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertRejected(String code) {
        List<BackendStub.Call> asked = BackendStub.calls("getPurchaseCodeProduct");
        // The purchaseCode of the latest getPurchaseCodeProduct call must be exactly the text
        // typed into the field.
        assertEquals(code, asked.get(asked.size() - 1).string("purchaseCode"));
        assertEquals("This code is not valid for this product",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // Zero submit calls means no test in this class unlocked anything, because the count may
        // cover both tests.
        assertEquals(0, BackendStub.calls("submitPurchaseCode").size());
    }
}
