/*
 * Registers a Dagger subcomponent that injects TvPaymentSuccessActivity, created through its
 * nested AndroidInjector builder.
 */
package app.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;

@Module(subcomponents = TvPaymentSuccessModule.TvPaymentSuccessSubcomponent.class)
public abstract class TvPaymentSuccessModule {

    @Subcomponent
    public interface TvPaymentSuccessSubcomponent extends AndroidInjector<TvPaymentSuccessActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TvPaymentSuccessActivity> {
        }
    }

    /**
     * Adds the builder to the activity injector map under TvPaymentSuccessActivity.class, letting
     * dagger.android find this injector from the activity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(TvPaymentSuccessActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindTvPaymentSuccessActivityInjector(TvPaymentSuccessSubcomponent.Builder builder);

    /**
     * The private constructor keeps this abstract module from being instantiated.
     */
    private TvPaymentSuccessModule() {
    }
}
