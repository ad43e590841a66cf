/*
 * Dagger-android injects TvCodeActivationSuccessActivity by looking up its class in the map of
 * Activity injector factories. The builder bound here is seeded with the activity and builds the
 * subcomponent that fills the activity's injected members.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.tv.TvCodeActivationSuccessActivity;

/**
 * Declares TvCodeActivationSuccessActivity's injector subcomponent and binds its builder under TvCodeActivationSuccessActivity.class.
 */
@Module(subcomponents = TvCodeActivationSuccessActivityModule.TvCodeActivationSuccessActivitySubcomponent.class)
public abstract class TvCodeActivationSuccessActivityModule {

    /**
     * The module is never instantiated, because Dagger only reads its annotations and abstract
     * binding.
     */
    private TvCodeActivationSuccessActivityModule() {
    }

    /**
     * The subcomponent carries no modules, so every dependency of the activity comes from the
     * parent component.
     */
    @Subcomponent
    public interface TvCodeActivationSuccessActivitySubcomponent extends AndroidInjector<TvCodeActivationSuccessActivity> {
        /**
         * Dagger generates the implementation, and the activity instance is seeded into it before
         * build.
         */
        @Subcomponent.Builder
        abstract class TvCodeActivationSuccessActivitySubcomponentBuilder extends AndroidInjector.Builder<TvCodeActivationSuccessActivity> {
        }
    }

    /**
     * The builder is added to the factory map under this activity key, and two bindings for the
     * same key fail the Dagger build.
     */
    @ActivityKey(TvCodeActivationSuccessActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindTvCodeActivationSuccessActivityInjectorFactory(TvCodeActivationSuccessActivitySubcomponent.TvCodeActivationSuccessActivitySubcomponentBuilder builder);
}
