/*
 * When TvRegistrationConfirmationActivity asks to be injected, dagger-android finds its class in
 * the map of Activity injector factories. The builder bound here is seeded with the activity and
 * builds the subcomponent that fills its injected members.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.tv.TvRegistrationConfirmationActivity;

/**
 * Declares TvRegistrationConfirmationActivity's injector subcomponent and binds its builder under TvRegistrationConfirmationActivity.class.
 */
@Module(subcomponents = TvRegistrationConfirmationActivityModule.TvRegistrationConfirmationActivitySubcomponent.class)
public abstract class TvRegistrationConfirmationActivityModule {

    /**
     * The module is never instantiated, because Dagger only reads its annotations and its abstract
     * binding.
     */
    private TvRegistrationConfirmationActivityModule() {
    }

    /**
     * The subcomponent lists no modules, so all of the activity's dependencies have to come from
     * the parent component.
     */
    @Subcomponent
    public interface TvRegistrationConfirmationActivitySubcomponent extends AndroidInjector<TvRegistrationConfirmationActivity> {
        /**
         * Dagger generates this builder, and AndroidInjector.Builder takes the activity as its
         * seed before build.
         */
        @Subcomponent.Builder
        abstract class TvRegistrationConfirmationActivitySubcomponentBuilder extends AndroidInjector.Builder<TvRegistrationConfirmationActivity> {
        }
    }

    @ActivityKey(TvRegistrationConfirmationActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindTvRegistrationConfirmationActivityInjectorFactory(TvRegistrationConfirmationActivitySubcomponent.TvRegistrationConfirmationActivitySubcomponentBuilder builder);
}
