/*
 * Sets up Dagger injection for TvPaymentMethodActivity, using a nested subcomponent that injects
 * that activity.
 */
package app.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity;

@Module(subcomponents = TvPaymentMethodModule.TvPaymentMethodSubcomponent.class)
public abstract class TvPaymentMethodModule {

    @Subcomponent
    public interface TvPaymentMethodSubcomponent extends AndroidInjector<TvPaymentMethodActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TvPaymentMethodActivity> {
        }
    }

    /**
     * Binds the builder as the injector factory for TvPaymentMethodActivity.class in the activity
     * map, which dagger.android reads when the activity is injected.
     */
    @Binds
    @IntoMap
    @ActivityKey(TvPaymentMethodActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindTvPaymentMethodActivityInjector(TvPaymentMethodSubcomponent.Builder builder);

    /**
     * The private constructor keeps this abstract module from being instantiated.
     */
    private TvPaymentMethodModule() {
    }
}
