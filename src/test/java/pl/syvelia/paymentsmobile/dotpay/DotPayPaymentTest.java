/*
 * Runs the payments library's PaymentManager against BackendStub. Each test gets a fresh backend
 * holding order-1, starts a card payment for that order and polls until the callback reports
 * success or failure, or until 10 s pass. The first test checks the requests made on the way. The
 * second points app.backend at an address with no server and expects failure without a result.
 */
package pl.syvelia.paymentsmobile.dotpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.backend.BackendStub;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;

@RunWith(RobolectricTestRunner.class)
public class DotPayPaymentTest {

    /**
     * Collects what the callback delivers. failed is kept apart from failure because a failure can
     * arrive with a null result, as the unreachable-server test expects.
     */
    static class Outcome implements PaymentManager.PaymentManagerCallback {
        PaymentResult success;
        PaymentResult failure;
        boolean failed;

        @Override public void onPaymentSuccess(PaymentResult result) { success = result; }
        @Override public void onPaymentFailure(PaymentResult result) { failure = result; failed = true; }
    }

    /**
     * Runs before each test: a new BackendStub, then order-1 in its orders, then AppSDK
     * initialised against the application.
     */
    @Before
    public void setUp() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
        // The order the backend placed, which the card payment pays.
        BackendStub.data().object("orders").put("order-1", new HashMap<String, Object>());
        AppSDK.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Stops the backend after each test so the next one starts with no recorded calls.
     */
    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /**
     * Merchant id 7301, 19.9 PLN for "Packet", with control set to order-1. The channel_groups
     * entry is sent on as a cardChannels parameter, as the first test checks.
     */
    private PaymentInformation payment() {
        PaymentInformation payment = new PaymentInformation("7301", 19.9, "Packet", "PLN");
        payment.setControl("order-1");
        payment.getAdditionalInformation().put("channel_groups", "cards");
        return payment;
    }

    /**
     * PaymentManager is a singleton, so each run replaces the previous test's callback. The
     * callback and version are set before initialize starts the payment. The loop ends on failure,
     * on success, or after 10 s, and returns whatever was collected.
     */
    private Outcome run() throws Exception {
        Outcome outcome = new Outcome();
        PaymentManager.getInstance().setPaymentManagerCallback(outcome);
        PaymentManager.getInstance().setApplicationVersion("Release version");
        PaymentManager.getInstance().initialize(RuntimeEnvironment.getApplication(), payment());
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.failed && outcome.success == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    /** A card payment loads the merchant's channels, takes the operation token and ends unpaid. */
    @Test
    public void cardPaymentLoadsChannelsAndEndsUnpaid() throws Exception {
        Outcome outcome = run();

        assertTrue(outcome.failed);
        assertNull(outcome.success);
        assertEquals("rejected", outcome.failure.status);
        // Two channels reach the manager's merchant information from the cardChannels answer.
        assertEquals(2, PaymentManager.getInstance().getMerchantInformation().channels.size());
        BackendStub.Call channels = BackendStub.calls("cardChannels").get(0);
        assertEquals("7301", channels.string("id"));
        // The amount 19.9 goes out as "19.90", with two decimal places.
        assertEquals("19.90", channels.string("amount"));
        assertEquals("PLN", channels.string("currency"));
        assertEquals("cards", channels.string("channel_groups"));
        assertEquals("248", BackendStub.calls("cardOperationToken").get(0).string("channel"));
        // The token op-1 from the operation-token answer is passed on to the cardOperation
        // request.
        assertEquals("op-1", BackendStub.calls("cardOperation").get(0).string("token"));
    }

    /** A payment server that cannot be reached ends the payment as failed, never as paid. */
    @Test
    public void unreachableServerFailsThePayment() throws Exception {
        System.setProperty("app.backend", "http://127.0.0.1:9/");
        Outcome outcome = run();
        assertTrue(outcome.failed);
        // An unreachable server reports failure through onPaymentFailure with a null result, and
        // never success.
        assertNull(outcome.failure);
        assertNull(outcome.success);
    }
}
