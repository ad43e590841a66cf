/*
 * Makes SmsPaymentActivity injectable. A nested subcomponent injects one activity. Its builder is
 * bound into the map of injector factories keyed by activity class, where dagger.android's
 * dispatching injector looks it up at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivity;

@Module(subcomponents = SmsPaymentActivityModule.SmsPaymentActivitySubcomponent.class)
public abstract class SmsPaymentActivityModule {
    /**
     * Dagger needs no instance of a module whose bindings are all abstract.
     */
    private SmsPaymentActivityModule() {
    }

    @Subcomponent
    public interface SmsPaymentActivitySubcomponent extends AndroidInjector<SmsPaymentActivity> {
        @Subcomponent.Builder
        abstract class SmsPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<SmsPaymentActivity> {
        }
    }

    @ActivityKey(SmsPaymentActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindSmsPaymentActivityInjectorFactory(SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder builder);
}
