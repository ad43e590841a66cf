/*
 * Lets Dagger inject InfoActivity. The subcomponent handles one activity instance, and the binding
 * adds its builder to the map of injector factories keyed by the activity class, where
 * dagger.android finds it at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity;

@Module(subcomponents = InfoActivityModule.InfoActivitySubcomponent.class)
public abstract class InfoActivityModule {

    /**
     * Dagger never needs an instance of a module whose bindings are all abstract.
     */
    private InfoActivityModule() {
    }

    @Subcomponent
    public interface InfoActivitySubcomponent extends AndroidInjector<InfoActivity> {
        @Subcomponent.Builder
        abstract class InfoActivitySubcomponentBuilder extends AndroidInjector.Builder<InfoActivity> {
        }
    }

    @ActivityKey(InfoActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindInfoActivityInjectorFactory(InfoActivitySubcomponent.InfoActivitySubcomponentBuilder builder);
}
