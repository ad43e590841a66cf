/*
 * Registers injection for PlusConnectCodeActivity. A subcomponent injects each activity instance.
 * Its builder is placed into the map from activity class to injector factory, so dagger.android
 * can select it from the activity's runtime class.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity;

@Module(subcomponents = PlusConnectCodeActivityModule.PlusConnectCodeActivitySubcomponent.class)
public abstract class PlusConnectCodeActivityModule {
    /**
     * All bindings are abstract, so Dagger never builds this module.
     */
    private PlusConnectCodeActivityModule() {
    }

    @Subcomponent
    public interface PlusConnectCodeActivitySubcomponent extends AndroidInjector<PlusConnectCodeActivity> {
        @Subcomponent.Builder
        abstract class PlusConnectCodeActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectCodeActivity> {
        }
    }

    @ActivityKey(PlusConnectCodeActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectCodeActivityInjectorFactory(PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder builder);
}
