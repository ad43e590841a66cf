package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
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

/**
 * P8-15: "I have a code" on a packet's access options. A code the backend does not know for
 * that packet is rejected and the user is told so; nothing is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeActivationTest {

    private static String previousBackend;

    @BeforeClass
    public static void startBackend() {
        previousBackend = System.getProperty("app.backend");
        System.setProperty("app.backend", BackendStub.start());
    }

    @AfterClass
    public static void restoreBackend() {
        if (previousBackend != null) {
            System.setProperty("app.backend", previousBackend);
        }
    }

    @Test
    public void unknownCodeIsRejected() throws Exception {
        ConfigurationManager.getInstance().downloadConfiguration(null);
        Activity accessOptions = Robolectric.buildActivity(Activity.class).setup().get();
        CodeActivationActivity.start(accessOptions, new ProductExtra("p-sport", ProductSubtype.PACKET, ProductType.MULTIPLE), 1001);
        CodeActivationActivity screen = Robolectric.buildActivity(CodeActivationActivity.class,
                shadowOf(accessOptions).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) screen.findViewById(R.id.code_activation_editText)).setText("WRONG-1");
        screen.findViewById(R.id.code_activation_button).performClick();
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("WRONG-1", BackendStub.calls("getPurchaseCodeProduct").get(0).string("purchaseCode"));
        assertEquals("This code is not valid for this product",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(0, BackendStub.calls("submitPurchaseCode").size());
    }
}
