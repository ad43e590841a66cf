/*
 * Registers an injector for PlusConnectSuccessActivity. The subcomponent injects one activity
 * instance, and its builder is contributed to the map from activity class to injector factory. The
 * dispatching injector uses that map to pick the factory when the activity requests injection.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;

@Module(subcomponents = PlusConnectSuccessActivityModule.PlusConnectSuccessActivitySubcomponent.class)
public abstract class PlusConnectSuccessActivityModule {
    /**
     * Every binding here is abstract, so Dagger never creates an instance.
     */
    private PlusConnectSuccessActivityModule() {
    }

    @Subcomponent
    public interface PlusConnectSuccessActivitySubcomponent extends AndroidInjector<PlusConnectSuccessActivity> {
        @Subcomponent.Builder
        abstract class PlusConnectSuccessActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectSuccessActivity> {
        }
    }

    @ActivityKey(PlusConnectSuccessActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectSuccessActivityInjectorFactory(PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder builder);
}
