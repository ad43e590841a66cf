package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity;

/**
 * Hand-wired injector for PlusConnectCodeActivity; naming the subcomponent here is what lets its
 * builder be injected below.
 */
@d.h_2(subcomponents = PlusConnectCodeActivityModule.PlusConnectCodeActivitySubcomponent.class)
public abstract class PlusConnectCodeActivityModule {
    private PlusConnectCodeActivityModule() {
    }

    @d.k
    public interface PlusConnectCodeActivitySubcomponent extends AndroidInjector<PlusConnectCodeActivity> {
        @d.k.a_2
        abstract class PlusConnectCodeActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectCodeActivity> {
        }
    }

    /**
     * Matched on the exact class only; subclasses get no injector.
     */
    @ActivityKey(PlusConnectCodeActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectCodeActivityInjectorFactory(PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder builder);
}
