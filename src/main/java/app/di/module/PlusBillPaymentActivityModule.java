package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity;

/**
 * Binds the mobile PlusBillPaymentActivity's injector; TvPlusBillPaymentActivity is a separate
 * class and gets no factory here.
 */
@d.h_2(subcomponents = PlusBillPaymentActivityModule.PlusBillPaymentActivitySubcomponent.class)
public abstract class PlusBillPaymentActivityModule {
    /**
     * Private: the module only declares bindings and is never instantiated.
     */
    private PlusBillPaymentActivityModule() {
    }

    @d.k
    public interface PlusBillPaymentActivitySubcomponent extends AndroidInjector<PlusBillPaymentActivity> {
        @d.k.a_2
        abstract class PlusBillPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusBillPaymentActivity> {
        }
    }

    @ActivityKey(PlusBillPaymentActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPlusBillPaymentActivityInjectorFactory(PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder builder);
}
