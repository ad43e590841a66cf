/*
 * Wires Dagger injection for TvCodeActivationActivity through a nested subcomponent that acts as
 * an AndroidInjector for that activity.
 */
package app.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv.TvCodeActivationActivity;

@Module(subcomponents = TvCodeActivationModule.TvCodeActivationSubcomponent.class)
public abstract class TvCodeActivationModule {

    @Subcomponent
    public interface TvCodeActivationSubcomponent extends AndroidInjector<TvCodeActivationActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TvCodeActivationActivity> {
        }
    }

    /**
     * Binds the subcomponent builder into the activity injector map under
     * TvCodeActivationActivity.class; dagger.android looks the builder up by the activity's class
     * when injecting it.
     */
    @Binds
    @IntoMap
    @ActivityKey(TvCodeActivationActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindTvCodeActivationActivityInjector(TvCodeActivationSubcomponent.Builder builder);

    private TvCodeActivationModule() {
    }
}
