/*
 * Registers an injector for TvSmsPaymentActivity with dagger.android. The nested subcomponent
 * injects the activity, and its builder is bound into the activity injector map under ActivityKey,
 * keyed by the activity's class, where a dispatching injector finds it when the activity is
 * injected.
 */
package app.di.module;

import android.app.Activity;

import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv.TvSmsPaymentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TvSmsPaymentActivityModule.TvSmsPaymentActivitySubcomponent.class)
public abstract class TvSmsPaymentActivityModule {

    /**
     * The module has only abstract bindings and is never instantiated.
     */
    private TvSmsPaymentActivityModule() {
    }

    @Subcomponent
    public interface TvSmsPaymentActivitySubcomponent extends AndroidInjector<TvSmsPaymentActivity> {

        @Subcomponent.Builder
        abstract class TvSmsPaymentActivitySubcomponentBuilder
                extends AndroidInjector.Builder<TvSmsPaymentActivity> {}
    }

    @Binds
    @IntoMap
    @ActivityKey(TvSmsPaymentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindInjectorFactory(
            TvSmsPaymentActivitySubcomponent.TvSmsPaymentActivitySubcomponentBuilder builder);
}
