package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.prinodex.stubs.RecordingServer;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;
import pl.syvelia.paymentsmobile.dotpay.Constants;

/**
 * P8-09: a paid film's Buy on the phone card, paid by card: the order goes to the card operator
 * (a local stand-in that rejects the payment) and the screen reports it not completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyByCardTest {

    private static RecordingServer operator;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
        operator = new RecordingServer();
        Constants.DOT_PAY_WEB_PAYMENT_URL_RELEASE = operator.url("/");
        operator.answer("/payment_api/channels/", r -> "{\"merchant_name\":\"Shop\",\"channels\":[{\"id\":248,\"name\":\"Card\",\"group\":\"credit_card\"}]}");
        operator.answer("/payment_api/payment_operation_token/", r -> "{\"token\":\"tok-1\",\"status\":\"new\"}");
        operator.answer("/payment_api/payment_operation/", r -> "{\"number\":\"M1-1\",\"status\":\"rejected\",\"status_description\":\"unpaid\"}");
    }

    @AfterClass
    public static void stopOperator() {
        operator.close();
    }

    @Test
    public void cardPaymentRejectedByTheOperatorIsReported() throws Exception {
        RunApp driver = BuyDriver.card("The Long Road");
        BuyDriver.toOrderSummary(driver, "Card");
        CardDriver.awaitText(driver, "Card");
        BuyDriver.acceptAndPay(driver);
        CardDriver.awaitActivity(driver, DotpayPaymentActivity.class);

        driver.doStep("click:id/dotpay_payment_start_button");
        BuyDriver.awaitToast(driver, "The payment was not completed", 20);

        assertNotNull(driver.find("id/dotpay_payment_try_again_button"));
        List<RecordingServer.Received> asked = operator.received();
        assertEquals(3, asked.size());
        // The operator is told the order the backend placed.
        assertTrue(asked.get(1).query, asked.get(1).query.contains("control=order-1"));
        assertEquals("dotpay", ((java.util.Map<?, ?>) BackendStub.calls("getOrderId").get(0).params.get("paymentOption")).get("type"));
    }
}
