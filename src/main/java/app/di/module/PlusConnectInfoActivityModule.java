package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity;

/**
 * Declares PlusConnectInfoActivity's injector subcomponent and binds its builder as that
 * activity's factory.
 */
@d.h_2(subcomponents = PlusConnectInfoActivityModule.PlusConnectInfoActivitySubcomponent.class)
public abstract class PlusConnectInfoActivityModule {
    private PlusConnectInfoActivityModule() {
    }

    @d.k
    public interface PlusConnectInfoActivitySubcomponent extends AndroidInjector<PlusConnectInfoActivity> {
        /**
         * Nothing to add: AndroidInjector.Builder declares seedInstance and build, and
         * create(activity) calls both.
         */
        @d.k.a_2
        abstract class PlusConnectInfoActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectInfoActivity> {
        }
    }

    @ActivityKey(PlusConnectInfoActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectInfoActivityInjectorFactory(PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder builder);
}
