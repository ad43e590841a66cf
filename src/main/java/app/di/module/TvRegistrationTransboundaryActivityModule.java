/*
 * Dagger-android injects TvRegistrationTransboundaryActivity by looking up its class in the map of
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
import pl.quadetec.ipla.ipla5.presentation.registration.transboundary.tv.TvRegistrationTransboundaryActivity;

/**
 * Declares TvRegistrationTransboundaryActivity's injector subcomponent and binds its builder under TvRegistrationTransboundaryActivity.class.
 */
@Module(subcomponents = TvRegistrationTransboundaryActivityModule.TvRegistrationTransboundaryActivitySubcomponent.class)
public abstract class TvRegistrationTransboundaryActivityModule {

    /**
     * The module is never instantiated, because Dagger only reads its annotations and its abstract
     * binding.
     */
    private TvRegistrationTransboundaryActivityModule() {
    }

    /**
     * The subcomponent declares no modules of its own, so every dependency of the activity must be
     * provided by the parent component.
     */
    @Subcomponent
    public interface TvRegistrationTransboundaryActivitySubcomponent extends AndroidInjector<TvRegistrationTransboundaryActivity> {
        /**
         * The implementation is generated by Dagger, and the activity instance is seeded into it
         * before build.
         */
        @Subcomponent.Builder
        abstract class TvRegistrationTransboundaryActivitySubcomponentBuilder extends AndroidInjector.Builder<TvRegistrationTransboundaryActivity> {
        }
    }

    /**
     * The builder becomes the factory map entry under this class key, and two entries for the same
     * key fail the Dagger build.
     */
    @ActivityKey(TvRegistrationTransboundaryActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindTvRegistrationTransboundaryActivityInjectorFactory(TvRegistrationTransboundaryActivitySubcomponent.TvRegistrationTransboundaryActivitySubcomponentBuilder builder);
}
