package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;

/**
 * Wires AccessOptionActivity's injector by hand; naming the subcomponent here is what lets its
 * builder be bound below.
 */
@d.h_2(subcomponents = AccessOptionActivityModule.AccessOptionActivitySubcomponent.class)
public abstract class AccessOptionActivityModule {
    private AccessOptionActivityModule() {
    }

    @d.k
    public interface AccessOptionActivitySubcomponent extends AndroidInjector<AccessOptionActivity> {
        @d.k.a_2
        abstract class AccessOptionActivitySubcomponentBuilder extends AndroidInjector.Builder<AccessOptionActivity> {
        }
    }

    /**
     * Registered under the exact class only; subclasses get no injector.
     */
    @ActivityKey(AccessOptionActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindAccessOptionActivityInjectorFactory(AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder builder);
}
