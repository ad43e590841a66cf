/*
 * Registers an injector for PlayerActivity. The subcomponent injects one activity instance, and
 * its builder is bound into the factory map under the activity's class, from which dagger.android
 * picks it at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;

@Module(subcomponents = PlayerActivityModule.PlayerActivitySubcomponent.class)
public abstract class PlayerActivityModule {

    /**
     * The module is never instantiated, because every binding in it is abstract.
     */
    private PlayerActivityModule() {
    }

    @Subcomponent
    public interface PlayerActivitySubcomponent extends AndroidInjector<PlayerActivity> {
        @Subcomponent.Builder
        abstract class PlayerActivitySubcomponentBuilder extends AndroidInjector.Builder<PlayerActivity> {
        }
    }

    @ActivityKey(PlayerActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPlayerActivityInjectorFactory(PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder builder);
}
