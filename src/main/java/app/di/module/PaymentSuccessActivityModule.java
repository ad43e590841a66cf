package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;

/**
 * Hand-wired injector for PaymentSuccessActivity through its own subcomponent, listed here so the
 * builder below is bindable.
 */
@d.h_2(subcomponents = PaymentSuccessActivityModule.PaymentSuccessActivitySubcomponent.class)
public abstract class PaymentSuccessActivityModule {

    private PaymentSuccessActivityModule() {
    }

    @d.k
    public interface PaymentSuccessActivitySubcomponent extends AndroidInjector<PaymentSuccessActivity> {
        @d.k.a_2
        abstract class PaymentSuccessActivitySubcomponentBuilder extends AndroidInjector.Builder<PaymentSuccessActivity> {
        }
    }

    /**
     * Exact-class key: TvPaymentSuccessActivity and any subclass are not covered.
     */
    @ActivityKey(PaymentSuccessActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentSuccessActivityInjectorFactory(PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder builder);
}
