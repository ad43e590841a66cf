/*
 * Drives a logged-in purchase of a packet through the TV screens: access options, then payment
 * method, order summary and the SMS screen. It then checks which buy and order-status calls
 * reached BackendStub. Class setup points the app.backend property at the started BackendStub and
 * switches the UI mode to television before any test runs, and class teardown puts the mode back
 * to normal. Screens and texts are waited for through the CardDriver helpers; the only
 * hand-written wait loop is the one for login.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv.TvSmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity;

/**
 * On TV a logged-in user's Buy on a paid film opens the TV access
 * options (as the TV card's payment navigator starts them); the packet, the SMS offer, the TV
 * order summary with the terms ticked, then the TV SMS screen shows the code and number to send
 * and polls the order status: billing unpaid, "not completed". Card payment is not offered on TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvBuyBySmsTest {

    /**
     * Runs once before the tests. The backend URL and the television mode are both set before any
     * activity of this class is built or any request is sent.
     */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Returns the UI mode to normal once every test of the class has run.
     */
    @AfterClass
    public static void phoneAgain() {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
    }

    @Test
    public void tvSmsPurchaseShowsTheCodeToSend() throws Exception {
        // The configuration is downloaded before login and before the first payment screen starts.
        ConfigurationManager.getInstance().downloadConfiguration(null);
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        // A plain Activity acts as the caller of the access options, so the intent they start can
        // be read back from its shadow.
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // Login completes through main-looper work. The loop checks isLoggedIn up to 100 times,
        // sleeping 50 ms and draining the looper each round, which is about 5 s in all. Running
        // out does not fail the test here; it shows later as the packet text never appearing.
        for (int i = 0; i < 100 && !AccountManager.getInstance().isLoggedIn(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Opens the options for film m002, a MEDIA of subtype MOVIE, with 1001 and 12 as the
        // remaining arguments. Robolectric only records the resulting intent on the caller's
        // shadow.
        TvAccessOptionActivity.start(card, new ProductExtra("m002", ProductSubtype.MOVIE, ProductType.MEDIA), 1001, 12);
        // getNextStartedActivityForResult returns null unless start used a for-result launch, so
        // this line also requires that; RunApp then runs the screen chain from the recorded
        // intent.
        RunApp driver = RunApp.launch(shadowOf(card).getNextStartedActivityForResult().intent);

        CardDriver.awaitText(driver, "Films packet  from 19.99 PLN / 30 days");
        driver.doStep("click:text/Films packet  from 19.99 PLN / 30 days");
        CardDriver.awaitActivity(driver, TvPaymentMethodActivity.class);
        CardDriver.awaitText(driver, "30 days, SMS  19.99 PLN");
        // Checked only after the SMS entry has appeared, so a null here means no card entry is
        // listed, not that the list is still loading.
        assertNull(driver.find("text/30 days, Card  19.99 PLN"));
        driver.doStep("click:text/30 days, SMS  19.99 PLN");

        CardDriver.awaitActivity(driver, TvOrderSummaryActivity.class);
        CardDriver.awaitText(driver, "Films packet");
        assertEquals("19.99 PLN", BuyDriver.text(driver, "tv_order_summary_price_textView"));
        // The terms box is clicked before Pay, in that order.
        driver.doStep("click:id/tv_order_summary_agreement_checkbox");
        driver.doStep("click:id/tv_order_summary_pay_button");

        CardDriver.awaitActivity(driver, TvSmsPaymentActivity.class);
        CardDriver.awaitText(driver, "TV order-1 \u2192 7000");
        // The first recorded buy call must carry a paymentOption map of type sms. The next line
        // checks it names the packet p-movies, not the film m002 the options were opened for.
        assertEquals("sms", ((java.util.Map<?, ?>) BackendStub.calls("buy").get(0).params.get("paymentOption")).get("type"));
        assertEquals("p-movies", BackendStub.calls("buy").get(0).object("product").get("id"));
        // No Send button on TV: the shown code starts the status poll, which billing answers unpaid.
        BuyDriver.awaitToast(driver, "The payment was not completed", 20);
        // The toast was awaited first, so by now at least one getOrderStatus call has been
        // recorded.
        assertEquals("order-1", BackendStub.calls("getOrderStatus").get(0).string("orderId"));
    }
}
