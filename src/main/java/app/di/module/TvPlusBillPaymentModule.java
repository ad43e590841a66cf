/*
 * Registers a Dagger subcomponent that injects TvPlusBillPaymentActivity, made through its nested
 * AndroidInjector builder.
 */
package app.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv.TvPlusBillPaymentActivity;

@Module(subcomponents = TvPlusBillPaymentModule.TvPlusBillPaymentSubcomponent.class)
public abstract class TvPlusBillPaymentModule {

    @Subcomponent
    public interface TvPlusBillPaymentSubcomponent extends AndroidInjector<TvPlusBillPaymentActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TvPlusBillPaymentActivity> {
        }
    }

    /**
     * Places the builder in the activity injector map keyed by TvPlusBillPaymentActivity.class,
     * which dagger.android reads to inject that activity.
     */
    @Binds
    @IntoMap
    @ActivityKey(TvPlusBillPaymentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindTvPlusBillPaymentActivityInjector(TvPlusBillPaymentSubcomponent.Builder builder);

    /**
     * The private constructor keeps this abstract module from being instantiated.
     */
    private TvPlusBillPaymentModule() {
    }
}
