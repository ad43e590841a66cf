/*
 * Wires PaymentMethodActivity into dagger.android. The subcomponent injects one activity. The
 * @Binds method places its builder into the map of injector factories keyed by activity class,
 * which the dispatching injector reads at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;

@Module(subcomponents = PaymentMethodActivityModule.PaymentMethodActivitySubcomponent.class)
public abstract class PaymentMethodActivityModule {
    /**
     * The module's bindings are all abstract, so no instance is created.
     */
    private PaymentMethodActivityModule() {
    }


    @Subcomponent
    public interface PaymentMethodActivitySubcomponent extends AndroidInjector<PaymentMethodActivity> {
        @Subcomponent.Builder
        abstract class PaymentMethodActivitySubcomponentBuilder extends AndroidInjector.Builder<PaymentMethodActivity> {
        }
    }

    @ActivityKey(PaymentMethodActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentMethodActivityInjectorFactory(PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder builder);
}
