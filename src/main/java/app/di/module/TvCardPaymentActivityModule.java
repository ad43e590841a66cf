/*
 * Dagger-android finds TvCardPaymentActivity's class in the map of Activity injector factories and
 * uses the builder bound here to create the subcomponent. That subcomponent is seeded with the
 * activity and injects its members.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv.TvCardPaymentActivity;

/**
 * Declares TvCardPaymentActivity's injector subcomponent and binds its builder under TvCardPaymentActivity.class.
 */
@Module(subcomponents = TvCardPaymentActivityModule.TvCardPaymentActivitySubcomponent.class)
public abstract class TvCardPaymentActivityModule {

    /**
     * The module is never instantiated, because Dagger only reads its annotations and abstract
     * binding.
     */
    private TvCardPaymentActivityModule() {
    }

    /**
     * The subcomponent declares no modules, so the parent component must provide every dependency.
     */
    @Subcomponent
    public interface TvCardPaymentActivitySubcomponent extends AndroidInjector<TvCardPaymentActivity> {
        /**
         * Dagger generates this builder, and the activity is seeded into it before build.
         */
        @Subcomponent.Builder
        abstract class TvCardPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<TvCardPaymentActivity> {
        }
    }

    /**
     * The builder goes into the factory map under this class key, and two entries for one key fail
     * the Dagger build.
     */
    @ActivityKey(TvCardPaymentActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindTvCardPaymentActivityInjectorFactory(TvCardPaymentActivitySubcomponent.TvCardPaymentActivitySubcomponentBuilder builder);
}
