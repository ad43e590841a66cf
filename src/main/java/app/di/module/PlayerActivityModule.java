package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;

/**
 * Declares PlayerActivity's injector subcomponent and binds its builder under
 * PlayerActivity.class.
 */
@d.h_2(subcomponents = PlayerActivityModule.PlayerActivitySubcomponent.class)
public abstract class PlayerActivityModule {

    private PlayerActivityModule() {
    }

    @d.k
    public interface PlayerActivitySubcomponent extends AndroidInjector<PlayerActivity> {
        @d.k.a_2
        abstract class PlayerActivitySubcomponentBuilder extends AndroidInjector.Builder<PlayerActivity> {
        }
    }

    /**
     * One factory per key per component; a duplicate for PlayerActivity fails the build.
     */
    @ActivityKey(PlayerActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPlayerActivityInjectorFactory(PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder builder);
}
