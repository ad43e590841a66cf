package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;

/** The buy tests' way in: the phone start, a log-in from the account drawer, a paid film's card. */
public final class BuyDriver {

    private BuyDriver() {
    }

    /** The phone start, then a log-in as user@example.org from the account drawer. */
    public static RunApp loggedInHome() throws Exception {
        RunApp driver = LeftDrawerBrowseTest.homeWithDrawer("menu_bar_user_account_button_clickable_view");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Log in");
        driver.doStep("wait:1000");
        driver.doStep("type:id/login_main_edit_text_username=user@example.org");
        driver.doStep("type:id/login_main_edit_text_password=secret1");
        driver.doStep("click:id/login_main_button_login");
        CardDriver.awaitActivity(driver, MainActivity.class);
        driver.doStep("wait:1000");
        return driver;
    }

    /** Logged in, the card of a home tile (the user scrolls the home lists until it shows). */
    static RunApp card(String tile) throws Exception {
        RunApp driver = loggedInHome();
        CardDriver.tapTile(driver, tile, VodOverviewMobileActivity.class);
        CardDriver.awaitText(driver, "Buy access");
        return driver;
    }

    /** Buy on the card, the packet that holds the film, the payment method, Next. */
    static void toOrderSummary(RunApp driver, String method) throws Exception {
        driver.doStep("click:id/view_media_access_buy_button");
        CardDriver.awaitActivity(driver, AccessOptionActivity.class);
        CardDriver.awaitText(driver, "Films packet");
        driver.doStep("click:text/Films packet");
        CardDriver.awaitActivity(driver, PaymentMethodActivity.class);
        CardDriver.awaitText(driver, method);
        driver.doStep("click:text/" + method);
        driver.doStep("click:id/payment_method_next_button");
        driver.doStep("wait:300");
    }

    /** On the order summary: the terms ticked, Pay. */
    static void acceptAndPay(RunApp driver) throws Exception {
        CardDriver.awaitActivity(driver, OrderSummaryActivity.class);
        CardDriver.awaitText(driver, "Films packet");
        driver.doStep("click:id/order_summary_agreement_checkbox");
        driver.doStep("click:id/order_summary_pay_button");
        driver.doStep("wait:300");
    }

    /** Logged in, the account drawer's "My purchases". */
    static RunApp myPurchases() throws Exception {
        RunApp driver = loggedInHome();
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "My purchases");
        return driver;
    }

    /** For a test class: a stand-in of its own, the earlier backend setting put back after it. */
    static ExternalResource ownBackend() {
        return new ExternalResource() {
            private String previousBackend;

            @Override
            protected void before() {
                previousBackend = System.getProperty("app.backend");
                System.setProperty("app.backend", pl.quadetec.ipla.backend.BackendStub.start());
            }

            @Override
            protected void after() {
                if (previousBackend != null) {
                    System.setProperty("app.backend", previousBackend);
                }
            }
        };
    }

    /** The test's own grant: the account of user@example.org owns these products (billing never does). */
    static void own(String... productIds) {
        net.minidev.json.JSONArray owned = new net.minidev.json.JSONArray();
        for (String id : productIds) {
            owned.add(id);
        }
        pl.quadetec.ipla.backend.BackendStub.data().object("possessions").put("1", owned);
    }

    static String text(RunApp driver, String id) {
        return ((TextView) driver.find("id/" + id)).getText().toString();
    }

    static void awaitToast(RunApp driver, String text, int seconds) throws Exception {
        for (int i = 0; i < seconds * 5 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
