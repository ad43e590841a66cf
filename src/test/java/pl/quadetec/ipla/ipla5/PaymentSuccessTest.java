/*
 * Tests the purchase confirmation on TV and phone, the info screen and the operator-connected
 * screen. Each test launches the screen through its own start method from a plain caller activity,
 * builds it from the recorded intent, and checks the texts it shows. For OK, it checks that the
 * screen finishes with RESULT_OK. The tests run under InjectingApp. Its activity injector gives
 * both payment-success activities a MapViewModelFactory that maps PaymentSuccessViewModel to a
 * fresh view model, and leaves other activities untouched. Before each test the click debouncer's
 * static flag is switched on through reflection, so clicks register whatever order the tests run
 * in. open() is the shared TV launch path.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.strings.StringResolver;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.PaymentSuccessViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.shared.viewmodel.MapViewModelFactory;

/**
 * The payment confirmation on phone and TV, the rules/info screen and the
 * last step of connecting an operator account (the "connected" screen). Billing never answers paid on its own, so the test itself
 * states what was bought (the extra a paid order would carry) and checks what the user sees.
 * Until the app's component is built, the screen is injected here with the app's own members
 * injector, view model factory and view model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PaymentSuccessTest.InjectingApp.class)
public class PaymentSuccessTest {

    /**
     * Robolectric creates this application for every test in the class. By implementing
     * HasActivityInjector it supplies the activity injector through the standard dagger.android
     * lookup.
     */
    public static class InjectingApp extends Application implements HasActivityInjector {
        @Override
        public AndroidInjector<Activity> activityInjector() {
            // The lambda runs once per activity it is asked to inject, and builds a new provider
            // and factory each time, so no view model is carried from one screen to the next.
            return activity -> {
                // Each call to the provider creates a new view model, whose strings are read from
                // this application's resources.
                Provider<ViewModel> viewModel = () -> new PaymentSuccessViewModel(new StringResolver(getResources()));
                Map<Class<? extends ViewModel>, Provider<ViewModel>> models =
                        Collections.singletonMap(PaymentSuccessViewModel.class, viewModel);
                // Only the two payment-success activity types receive a factory. Any other
                // activity, such as the info or operator-connected screen, gets nothing injected
                // here.
                if (activity instanceof TvPaymentSuccessActivity) {
                    TvPaymentSuccessActivity_MembersInjector.injectViewModelFactory(
                            (TvPaymentSuccessActivity) activity, new MapViewModelFactory(models));
                } else if (activity instanceof PaymentSuccessActivity) {
                    PaymentSuccessActivity_MembersInjector.injectViewModelFactory(
                            (PaymentSuccessActivity) activity, new MapViewModelFactory(models));
                }
            };
        }
    }

    /**
     * ButterKnife's click debouncer is one static flag that a click in an earlier test may have
     * left off (its re-enabling runnable dies with that test's looper); start each test with it on.
     */
    @Before
    public void enableClicks() throws Exception {
        // The flag is a private static field, so it is made accessible and set with a null target.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Launches the TV confirmation with the given extra and returns the controller after setup has
     * created, started and resumed the activity. Callers use get() to reach the activity.
     */
    private ActivityController<TvPaymentSuccessActivity> open(PaymentSuccessExtra extra) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The start method puts the extra into the intent, and the activity built from that
        // recorded intent reads it back.
        TvPaymentSuccessActivity.start(caller, extra);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(TvPaymentSuccessActivity.class, started).setup();
    }

    @Test
    public void paidPacketIsConfirmedAndOkClosesWithSuccess() {
        // A packet subtype with the name "Sport Plus".
        TvPaymentSuccessActivity screen = open(new PaymentSuccessExtra(ProductSubtype.PACKET, "Sport Plus")).get();

        TextView info = screen.findViewById(R.id.tv_payments_success_order_info_textView);
        // The packet subtype gets packet wording with the name appended.
        assertEquals("You bought the packet Sport Plus", info.getText().toString());

        screen.findViewById(R.id.tv_payments_success_ok_button).performClick();
        // lets the click debouncer re-enable clicks for the next screen
        shadowOf(Looper.getMainLooper()).idle();
        // OK finishes the screen and sets the result to RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void liveAndFilmPurchasesGetTheirOwnWording() {
        TextView live = open(new PaymentSuccessExtra(ProductSubtype.TV, "News 24")).get()
                .findViewById(R.id.tv_payments_success_order_info_textView);
        // The TV subtype gets channel wording, for example "News 24" becomes "You bought access to
        // the channel News 24".
        assertEquals("You bought access to the channel News 24", live.getText().toString());

        TextView film = open(new PaymentSuccessExtra(ProductSubtype.MOVIE, "The Film")).get()
                .findViewById(R.id.tv_payments_success_order_info_textView);
        // The movie subtype gets the plain "access to" wording with the title.
        assertEquals("You bought access to The Film", film.getText().toString());
    }

    @Test
    public void phoneConfirmationNamesTheFilmAndOkReturnsSuccess() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // On the phone, the VOD subtype gets the same "access to" wording as a movie does on TV.
        PaymentSuccessActivity.start(caller, new PaymentSuccessExtra(ProductSubtype.VOD, "Night Train"));
        Intent started = shadowOf(caller).getNextStartedActivity();
        PaymentSuccessActivity screen = Robolectric.buildActivity(PaymentSuccessActivity.class, started).setup().get();

        TextView info = screen.findViewById(R.id.payment_success_textView);
        assertEquals("You bought access to Night Train", info.getText().toString());
        TextView title = screen.findViewById(R.id.title_bar_title_textView);
        assertEquals("Payment confirmed", title.getText().toString());

        screen.findViewById(R.id.payment_success_ok_button).performClick();
        // lets the click debouncer re-enable clicks for the next screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void infoScreenShowsTheRulesAsTextWithLinks() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is HTML; the test checks that it is rendered as styled text rather
        // than shown as markup.
        InfoActivity.start(caller, "Bundle rules", "<p>Change the bundle <b>once a month</b>.</p><a href=\"https://rules.example/b\">Full rules</a>");
        Intent started = shadowOf(caller).getNextStartedActivity();
        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, started).setup().get();

        TextView text = screen.findViewById(R.id.info_html_text);
        // The bold tags disappear from the plain text while their words stay.
        assertTrue(text.getText().toString().contains("Change the bundle once a month."));
        // The anchor keeps its visible text.
        assertTrue(text.getText().toString().contains("Full rules"));
        // A LinkMovementMethod on the view makes the links in the text tappable.
        assertTrue(text.getMovementMethod() instanceof android.text.method.LinkMovementMethod);
        TextView title = screen.findViewById(R.id.title_bar_title_textView);
        // The title argument "Bundle rules" is shown upper-cased.
        assertEquals("BUNDLE RULES", title.getText().toString());
    }

    @Test
    public void operatorConnectedScreenSaysSoAndOkReturnsSuccess() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PlusConnectSuccessActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        PlusConnectSuccessActivity screen = Robolectric.buildActivity(PlusConnectSuccessActivity.class, started).setup().get();

        TextView text = screen.findViewById(R.id.plus_connect_success_text);
        assertEquals("Your operator account is connected to this account", text.getText().toString());
        TextView title = screen.findViewById(R.id.title_bar_title_textView);
        assertEquals("My account", title.getText().toString());

        screen.findViewById(R.id.plus_connect_success_ok).performClick();
        // No looper idle is needed here: the finish is already visible right after the click
        // returns.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
