/*
 * Drives a phone-bill purchase for a user with no operator account. The test goes from the film
 * card to the order summary with the phone bill chosen, and is sent through the connect info,
 * phone entry, SMS code and connected screens. It then returns to the payment method, goes on to
 * the order summary and the bill payment screen, and pays into the backend's unpaid answer. Along
 * the way it checks the backend's recorded calls: no order id before connecting, the number the
 * code was sent to, and the payment type of the buy call. It also checks that the app stays on the
 * payment screen.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;

/**
 * Paying with the phone bill needs an operator account; a user without one is
 * sent through the connect screens (info, phone, SMS code, connected) and back to the payment
 * method, where the phone-bill payment runs to the backend's unpaid answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlusConnectAndBillTest {

    @BeforeClass
    public static void startBackend() {
        // The backend address must be in the system property before the app starts.
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void phoneBillNeedsTheOperatorAccountConnectedFirst() throws Exception {
        RunApp driver = BuyDriver.card("The Long Road");
        BuyDriver.toOrderSummary(driver, "Phone bill");
        CardDriver.awaitActivity(driver, PlusConnectInfoActivity.class);
        // No order id has been requested yet; the connect flow comes before any order is made.
        assertTrue(BackendStub.calls("getOrderId").isEmpty());

        driver.doStep("click:id/plus_connect_info_connect");
        CardDriver.awaitActivity(driver, PlusConnectPhoneActivity.class);
        // The number is typed without a country prefix.
        driver.doStep("type:id/plus_connect_phone_enter_phone=601000002");
        driver.doStep("click:id/plus_connect_phone_connect");
        CardDriver.awaitActivity(driver, PlusConnectCodeActivity.class);
        // Reads the code the backend recorded as sent for the operator connect, so the test can
        // type it just as a user would.
        JSONObject sent = (JSONObject) ((JSONObject) AccountMethods.smsCodes().get("1")).get("plus");
        // The backend received the number with 48 in front: 601000002 became 48601000002.
        assertEquals("48601000002", sent.get("msisdn"));
        driver.doStep("type:id/plus_connect_code_enter_code=" + sent.get("code"));
        driver.doStep("click:id/plus_connect_code_connect");
        CardDriver.awaitActivity(driver, PlusConnectSuccessActivity.class);
        assertEquals("Your operator account is connected to this account", BuyDriver.text(driver, "plus_connect_success_text"));
        // OK on the connected screen returns the user to the payment method.
        driver.doStep("click:id/plus_connect_success_ok");

        // Back on the payment method, the phone bill now leads to the order.
        CardDriver.awaitActivity(driver, PaymentMethodActivity.class);
        driver.doStep("click:id/payment_method_next_button");
        CardDriver.awaitActivity(driver, OrderSummaryActivity.class);
        BuyDriver.acceptAndPay(driver);
        CardDriver.awaitActivity(driver, PlusBillPaymentActivity.class);
        // The bill payment screen names the product and its price.
        CardDriver.awaitText(driver, "Films packet - 19.99 PLN");
        driver.doStep("click:id/plusbill_payment_pay");
        // The backend answers unpaid, so paying ends with a failure toast instead of a
        // confirmation.
        BuyDriver.awaitToast(driver, "The payment was not completed", 20);

        // The first buy call's paymentOption map has type "plusbill".
        assertEquals("plusbill", ((java.util.Map<?, ?>) BackendStub.calls("buy").get(0).params.get("paymentOption")).get("type"));
        // After the failed payment the bill screen stays open, with no step to a success screen.
        assertEquals(PlusBillPaymentActivity.class, driver.current().getClass());
    }
}
