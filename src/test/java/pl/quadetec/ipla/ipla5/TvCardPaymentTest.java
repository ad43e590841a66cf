/*
 * Builds TvCardPaymentActivity from the intent its own start method records, with no login, and
 * presses Pay. It then checks the single order-id request, the toast text, that the screen stays
 * open and the two button colours. The app.backend property is saved before and restored after the
 * class. findText locates every label by prefix in the view tree.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv.TvCardPaymentActivity;

/**
 * Card payment on TV (the screen has no caller; launched as the order summary would).
 * The order is shown; Pay asks the backend stand-in for an order, which a guest does not get, so
 * the payment stays unpaid: the user is told why and may try again.
 */
@RunWith(RobolectricTestRunner.class)
public class TvCardPaymentTest {

    /**
     * The app.backend value from before this class ran; when it was unset this stays null and
     * restoreBackend leaves the BackendStub URL set.
     */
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

    /**
     * Depth-first search that checks a parent before its children, and children in index order.
     * Returns the first TextView whose text starts with the prefix, or null. Because it matches by
     * prefix, "Films packet" would also match "Films packet - 19.99 PLN" if that view came first
     * in the tree.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void guestOrderStaysUnpaidAndCanBeTriedAgain() throws Exception {
        ConfigurationManager.getInstance().downloadConfiguration(null);
        // Order built by hand as the summary would pass it: packet p-movies of type MULTIPLE, 30
        // days, price 19.99 PLN, option type DOTPAY.
        OrderExtra order = new OrderExtra(new ProductExtra("p-movies", ProductSubtype.PACKET, ProductType.MULTIPLE),
                "Films packet", "30d", "single", "30 days", "dotpay", PaymentOptionType.DOTPAY, "19.99 PLN");
        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        // start records a for-result intent on summary, and the activity is built from that intent
        // so its extras are exactly those start wrote.
        TvCardPaymentActivity.start(summary, order, 11);
        TvCardPaymentActivity payment = Robolectric.buildActivity(TvCardPaymentActivity.class,
                shadowOf(summary).getNextStartedActivityForResult().intent).setup().get();
        View screen = payment.findViewById(android.R.id.content);
        assertNotNull(findText(screen, "Films packet"));
        assertNotNull(findText(screen, "30 days"));

        // If no label starts with "Pay by card", findText returns null and the click throws,
        // failing the test at this line.
        findText(screen, "Pay by card").performClick();
        // Waits up to 600 rounds of 25 ms (about 15 s) for any toast, draining the main looper
        // each round so callbacks posted by the request run.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one getOrderId call: the click sent one request and nothing retried it.
        assertEquals(1, BackendStub.calls("getOrderId").size());
        // The backend's reason reaches the user in the app's toast.
        assertEquals("Not logged in",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // A failed order leaves the payment screen open rather than finishing it.
        assertFalse(payment.isFinishing());
        screen = payment.findViewById(android.R.id.content);
        // Try again is offered, Pay is dimmed.
        assertEquals(0xFFFFFFFF, findText(screen, "Try again").getCurrentTextColor());
        // The top byte of a colour int is alpha: 0x80 is 128 of 255, about half opacity, against
        // fully opaque 0xFF for Try again.
        assertEquals(0x80FFFFFF, findText(screen, "Pay by card").getCurrentTextColor());
    }
}
