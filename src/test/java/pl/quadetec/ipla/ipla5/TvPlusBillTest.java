/*
 * Logs in, opens the TV access options for a film, and picks the packet's phone-bill option, the
 * order summary and the TV phone-bill screen. It then presses Pay and waits for the "not
 * completed" toast. Class setup starts BackendStub, switches the UI mode to television and adds an
 * msisdn to account 1 in the backend data before any test runs. It finally checks the buy call's
 * payment type and the order-status request.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUIModeManager;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv.TvPlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity;

/**
 * On TV a user whose account has the operator number connected (set by this test) pays a
 * packet with the phone bill: the TV phone-bill screen places the order and, billing answering
 * unpaid, tells the user the payment was not completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvPlusBillTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Walks the accounts array and gives the one whose id reads "1" the msisdn 48601000002.
        // String.valueOf makes a numeric 1 and a string "1" match alike. The Map cast only reads
        // id, while the write needs each entry to be a json-smart JSONObject.
        for (Object account : BackendStub.data().array("accounts")) {
            if ("1".equals(String.valueOf(((java.util.Map<?, ?>) account).get("id")))) {
                ((net.minidev.json.JSONObject) account).put("msisdn", "48601000002");
            }
        }
    }

    @AfterClass
    public static void phoneAgain() {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
    }

    @Test
    public void tvPhoneBillPaymentEndsUnpaid() throws Exception {
        ConfigurationManager.getInstance().downloadConfiguration(null);
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // Same login wait as the SMS test: up to 100 rounds of 50 ms, draining the main looper,
        // without failing when it runs out.
        for (int i = 0; i < 100 && !AccountManager.getInstance().isLoggedIn(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Film m002 with 1001 and 12 as the remaining arguments; the recorded for-result intent is
        // then run by RunApp.
        TvAccessOptionActivity.start(card, new ProductExtra("m002", ProductSubtype.MOVIE, ProductType.MEDIA), 1001, 12);
        RunApp driver = RunApp.launch(shadowOf(card).getNextStartedActivityForResult().intent);

        CardDriver.awaitText(driver, "Films packet  from 19.99 PLN / 30 days");
        driver.doStep("click:text/Films packet  from 19.99 PLN / 30 days");
        CardDriver.awaitActivity(driver, TvPaymentMethodActivity.class);
        CardDriver.awaitText(driver, "30 days, Phone bill  19.99 PLN");
        driver.doStep("click:text/30 days, Phone bill  19.99 PLN");

        CardDriver.awaitActivity(driver, TvOrderSummaryActivity.class);
        CardDriver.awaitText(driver, "Films packet");
        // The terms are ticked before Pay on the summary, in that order.
        driver.doStep("click:id/tv_order_summary_agreement_checkbox");
        driver.doStep("click:id/tv_order_summary_pay_button");

        CardDriver.awaitActivity(driver, TvPlusBillPaymentActivity.class);
        // The phone-bill screen shows product and price joined by " - ", which also confirms the
        // order summary passed the packet on.
        CardDriver.awaitText(driver, "Films packet - 19.99 PLN");
        driver.doStep("click:id/tv_plusbill_payment_pay_button");
        // Up to 100 wait steps of 200 ms (about 20 s), stopping as soon as AccountJobsTest.toast
        // returns the exact message. If the loop runs out, the assert below fails and reports the
        // last toast seen.
        for (int i = 0; i < 100 && !"The payment was not completed".equals(AccountJobsTest.toast()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("The payment was not completed", AccountJobsTest.toast());
        // The buy request carries a paymentOption of type plusbill, and the status poll asks about
        // the order-1 it placed.
        assertEquals("plusbill", ((java.util.Map<?, ?>) BackendStub.calls("buy").get(0).params.get("paymentOption")).get("type"));
        assertEquals("order-1", BackendStub.calls("getOrderStatus").get(0).string("orderId"));
    }
}
