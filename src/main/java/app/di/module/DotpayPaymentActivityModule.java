/*
 * Registers how DotpayPaymentActivity gets injected. The nested subcomponent injects one activity.
 * The @Binds method puts its builder into the multibound map of factories keyed by activity class,
 * which the dispatching injector consults at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;

@Module(subcomponents = DotpayPaymentActivityModule.DotpayPaymentActivitySubcomponent.class)
public abstract class DotpayPaymentActivityModule {
    /**
     * The module has only abstract bindings and is never instantiated.
     */
    private DotpayPaymentActivityModule() {
    }

    @Subcomponent
    public interface DotpayPaymentActivitySubcomponent extends AndroidInjector<DotpayPaymentActivity> {
        @Subcomponent.Builder
        abstract class DotpayPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<DotpayPaymentActivity> {
        }
    }

    @ActivityKey(DotpayPaymentActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindDotpayPaymentActivityInjectorFactory(DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder builder);
}
