/*
 * Wires PlusConnectInfoActivity into dagger.android. The subcomponent injects a single activity
 * instance. The binding puts its builder into the map of injector factories keyed by activity
 * class, which the dispatching injector reads when the activity is injected.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity;

@Module(subcomponents = PlusConnectInfoActivityModule.PlusConnectInfoActivitySubcomponent.class)
public abstract class PlusConnectInfoActivityModule {
    /**
     * No instance is needed for a module made only of abstract bindings.
     */
    private PlusConnectInfoActivityModule() {
    }

    @Subcomponent
    public interface PlusConnectInfoActivitySubcomponent extends AndroidInjector<PlusConnectInfoActivity> {
        @Subcomponent.Builder
        abstract class PlusConnectInfoActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectInfoActivity> {
        }
    }

    @ActivityKey(PlusConnectInfoActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectInfoActivityInjectorFactory(PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder builder);
}
