/*
 * Walks a paid film's purchase by premium SMS. It starts on the film's card with the user logged
 * in. Before the flow continues, it checks the packet availability and price texts, then the order
 * summary's method and price. Pay is first pressed without the terms ticked, which must leave no
 * order behind. The flow then goes on to the SMS screen and the "not completed" toast. Last, it
 * inspects the calls BackendStub recorded: buy, the packet product and payment type, and the order
 * status poll.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivity;

/**
 * A paid film's Buy on the phone card, through access options (the
 * packet that holds it), payment method and order summary to the premium SMS screen. Billing
 * answers unpaid, so after the SMS the status poll ends in "not completed".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyBySmsTest {

    @BeforeClass
    public static void startBackend() {
        // Set once per class, before BuyDriver.card launches the app.
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void smsPurchaseOfTheFilmsPacketEndsUnpaid() throws Exception {
        RunApp driver = BuyDriver.card("The Long Road");
        assertEquals("Available in packets: Films packet.", BuyDriver.text(driver, "view_media_access_buy_availability_packets_text_view"));
        assertEquals("from 19.99 PLN / 30 days", BuyDriver.text(driver, "view_media_access_buy_price_text_view"));

        BuyDriver.toOrderSummary(driver, "SMS");
        CardDriver.awaitText(driver, "Films packet");
        assertEquals("SMS", BuyDriver.text(driver, "order_summary_payment_method_textView"));
        assertEquals("19.99 PLN", BuyDriver.text(driver, "order_summary_price_textView"));
        // Pay without the terms ticked stays on the summary and places no order.
        driver.doStep("click:id/order_summary_pay_button");
        // The refusal shows up only as this toast, read through the AccountJobsTest helper.
        assertEquals("I accept the terms of the purchase", AccountJobsTest.toast());
        // No getOrderId call is recorded yet, so the refused Pay never reached the backend.
        assertTrue(BackendStub.calls("getOrderId").isEmpty());

        BuyDriver.acceptAndPay(driver);
        CardDriver.awaitActivity(driver, SmsPaymentActivity.class);
        // The text holds the order id order-1 from the backend, the same id the buy call's orderId
        // must carry below.
        CardDriver.awaitText(driver, "TV order-1 \u2192 7000");
        driver.doStep("click:id/sms_payment_sms_button");
        // awaitToast polls seconds × 5 rounds of 200 ms, so 20 gives 100 rounds.
        BuyDriver.awaitToast(driver, "The payment was not completed", 20);

        List<BackendStub.Call> bought = BackendStub.calls("buy");
        // Exactly one buy call, so the flow did not resubmit the order.
        assertEquals(1, bought.size());
        assertEquals("order-1", bought.get(0).string("orderId"));
        Map<String, Object> product = bought.get(0).object("product");
        assertEquals("p-movies", product.get("id"));
        // The payment option is a nested map in the call's raw params, so it is cast rather than
        // read through string().
        assertEquals("sms", ((Map<?, ?>) bought.get(0).params.get("paymentOption")).get("type"));
        // At least one status poll happened. The first one asks about the same order-1.
        assertFalse(BackendStub.calls("getOrderStatus").isEmpty());
        assertEquals("order-1", BackendStub.calls("getOrderStatus").get(0).string("orderId"));
    }
}
