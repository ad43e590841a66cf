package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;

/**
 * A paid film's Buy on the phone card, paid by card: the order goes to the card operator
 * (served by the backend stand-in, which rejects the payment) and the screen reports it not completed.
 * That card payment screen loads the merchant's channels and takes the operation token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyByCardTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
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
        assertEquals(1, BackendStub.calls("cardChannels").size());
        // The operator is told the order the backend placed, and rejects the payment of its token.
        assertEquals("order-1", BackendStub.calls("cardOperationToken").get(0).string("control"));
        assertEquals("op-1", BackendStub.calls("cardOperation").get(0).string("token"));
        assertEquals("dotpay", ((java.util.Map<?, ?>) BackendStub.calls("getOrderId").get(0).params.get("paymentOption")).get("type"));
    }
}
