package pl.syvelia.paymentsmobile.dotpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.prinodex.stubs.RecordingServer;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;

@RunWith(RobolectricTestRunner.class)
public class DotPayPaymentTest {

    static class Outcome implements PaymentManager.PaymentManagerCallback {
        PaymentResult success;
        PaymentResult failure;
        boolean failed;

        @Override public void onPaymentSuccess(PaymentResult result) { success = result; }
        @Override public void onPaymentFailure(PaymentResult result) { failure = result; failed = true; }
    }

    private RecordingServer server;
    private String oldUrl;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        oldUrl = Constants.DOT_PAY_WEB_PAYMENT_URL_RELEASE;
        Constants.DOT_PAY_WEB_PAYMENT_URL_RELEASE = server.url("/");
        AppSDK.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Constants.DOT_PAY_WEB_PAYMENT_URL_RELEASE = oldUrl;
        server.close();
    }

    private PaymentInformation payment() {
        PaymentInformation payment = new PaymentInformation("7301", 19.9, "Packet", "PLN");
        payment.setControl("order-1");
        payment.getAdditionalInformation().put("channel_groups", "cards");
        return payment;
    }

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

    /** P3-11: a card payment loads the merchant's channels, takes the operation token and ends unpaid. */
    @Test
    public void cardPaymentLoadsChannelsAndEndsUnpaid() throws Exception {
        server.answer("/payment_api/channels/", r -> "{\"merchant_name\":\"Shop\",\"channels\":[{\"id\":73,\"name\":\"Transfer\",\"group\":\"transfer\"},"
                + "{\"id\":248,\"name\":\"Card\",\"group\":\"credit_card\"}]}");
        server.answer("/payment_api/payment_operation_token/", r -> "{\"token\":\"tok-1\",\"status\":\"new\"}");
        server.answer("/payment_api/payment_operation/", r -> "{\"number\":\"M1-1\",\"status\":\"rejected\",\"status_description\":\"unpaid\"}");

        Outcome outcome = run();

        assertTrue(outcome.failed);
        assertNull(outcome.success);
        assertEquals("rejected", outcome.failure.status);
        assertEquals(2, PaymentManager.getInstance().getMerchantInformation().channels.size());
        List<RecordingServer.Received> got = server.received();
        assertEquals(3, got.size());
        assertTrue(got.get(0).query, got.get(0).query.contains("id=7301"));
        assertTrue(got.get(0).query, got.get(0).query.contains("amount=19.90"));
        assertTrue(got.get(0).query, got.get(0).query.contains("currency=PLN"));
        assertTrue(got.get(0).query, got.get(0).query.contains("channel_groups=cards"));
        assertTrue(got.get(1).query, got.get(1).query.contains("channel=248"));
        assertTrue(got.get(2).query, got.get(2).query.contains("token=tok-1"));
    }

    /** A payment server that cannot be reached ends the payment as failed, never as paid. */
    @Test
    public void unreachableServerFailsThePayment() throws Exception {
        server.close();
        Outcome outcome = run();
        assertTrue(outcome.failed);
        assertNull(outcome.failure);
        assertNull(outcome.success);
    }
}
