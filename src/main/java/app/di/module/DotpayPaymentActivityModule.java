package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;

/**
 * Binds DotpayPaymentActivity's injector factory through its own subcomponent, listed in
 * subcomponents so the builder can be injected.
 */
@d.h_2(subcomponents = DotpayPaymentActivityModule.DotpayPaymentActivitySubcomponent.class)
public abstract class DotpayPaymentActivityModule {
    private DotpayPaymentActivityModule() {
    }

    @d.k
    public interface DotpayPaymentActivitySubcomponent extends AndroidInjector<DotpayPaymentActivity> {
        @d.k.a_2
        abstract class DotpayPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<DotpayPaymentActivity> {
        }
    }

    /**
     * Matched on the exact activity class; subclasses are not injected.
     */
    @ActivityKey(DotpayPaymentActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindDotpayPaymentActivityInjectorFactory(DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder builder);
}
