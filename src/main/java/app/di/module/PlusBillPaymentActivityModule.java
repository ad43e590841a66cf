/*
 * Makes PlusBillPaymentActivity injectable through dagger.android. The nested subcomponent injects
 * a single activity. Its builder is contributed to the map of injector factories keyed by activity
 * class, and the dispatching injector consults that map at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity;

@Module(subcomponents = PlusBillPaymentActivityModule.PlusBillPaymentActivitySubcomponent.class)
public abstract class PlusBillPaymentActivityModule {
    /**
     * Dagger needs no instance here, because the module has only abstract bindings.
     */
    private PlusBillPaymentActivityModule() {
    }

    @Subcomponent
    public interface PlusBillPaymentActivitySubcomponent extends AndroidInjector<PlusBillPaymentActivity> {
        @Subcomponent.Builder
        abstract class PlusBillPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusBillPaymentActivity> {
        }
    }

    @ActivityKey(PlusBillPaymentActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPlusBillPaymentActivityInjectorFactory(PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder builder);
}
