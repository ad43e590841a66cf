/*
 * Lets Dagger inject PlusConnectPhoneActivity. A nested subcomponent handles each activity
 * instance. Its builder enters the multibound map of injector factories under the activity's
 * class, where dagger.android finds it at runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;

@Module(subcomponents = PlusConnectPhoneActivityModule.PlusConnectPhoneActivitySubcomponent.class)
public abstract class PlusConnectPhoneActivityModule {
    /**
     * The module declares only abstract bindings and is never instantiated.
     */
    private PlusConnectPhoneActivityModule() {
    }

    @Subcomponent
    public interface PlusConnectPhoneActivitySubcomponent extends AndroidInjector<PlusConnectPhoneActivity> {
        @Subcomponent.Builder
        abstract class PlusConnectPhoneActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectPhoneActivity> {
        }
    }

    @ActivityKey(PlusConnectPhoneActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectPhoneActivityInjectorFactory(PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder builder);
}
