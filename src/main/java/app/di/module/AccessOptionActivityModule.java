/*
 * Lets Dagger inject AccessOptionActivity. The nested subcomponent injects one activity instance.
 * The binding below puts that subcomponent's builder into the map of injector factories keyed by
 * activity class, and dagger.android's dispatching injector reads the factory from that map at
 * runtime.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;

@Module(subcomponents = AccessOptionActivityModule.AccessOptionActivitySubcomponent.class)
public abstract class AccessOptionActivityModule {
    /**
     * The module holds only abstract bindings, so Dagger never creates an instance of it.
     */
    private AccessOptionActivityModule() {
    }

    @Subcomponent
    public interface AccessOptionActivitySubcomponent extends AndroidInjector<AccessOptionActivity> {
        @Subcomponent.Builder
        abstract class AccessOptionActivitySubcomponentBuilder extends AndroidInjector.Builder<AccessOptionActivity> {
        }
    }

    @ActivityKey(AccessOptionActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindAccessOptionActivityInjectorFactory(AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder builder);
}
