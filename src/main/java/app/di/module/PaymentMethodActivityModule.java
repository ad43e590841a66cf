package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;

/**
 * Binds the mobile PaymentMethodActivity's injector; TvPaymentMethodActivity needs its own
 * factory.
 */
@d.h_2(subcomponents = PaymentMethodActivityModule.PaymentMethodActivitySubcomponent.class)
public abstract class PaymentMethodActivityModule {
    private PaymentMethodActivityModule() {
    }


    @d.k
    public interface PaymentMethodActivitySubcomponent extends AndroidInjector<PaymentMethodActivity> {
        /**
         * Dagger implements this builder; create(activity) seeds the activity and then builds the
         * subcomponent.
         */
        @d.k.a_2
        abstract class PaymentMethodActivitySubcomponentBuilder extends AndroidInjector.Builder<PaymentMethodActivity> {
        }
    }

    @ActivityKey(PaymentMethodActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentMethodActivityInjectorFactory(PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder builder);
}
