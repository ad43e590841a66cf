package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity;

/**
 * Declares InfoActivity's injector subcomponent and binds its builder under InfoActivity.class.
 */
@d.h_2(subcomponents = InfoActivityModule.InfoActivitySubcomponent.class)
public abstract class InfoActivityModule {

    private InfoActivityModule() {
    }

    @d.k
    public interface InfoActivitySubcomponent extends AndroidInjector<InfoActivity> {
        /**
         * AndroidInjector.Builder supplies seedInstance and build; create(activity) calls both.
         */
        @d.k.a_2
        abstract class InfoActivitySubcomponentBuilder extends AndroidInjector.Builder<InfoActivity> {
        }
    }

    @ActivityKey(InfoActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindInfoActivityInjectorFactory(InfoActivitySubcomponent.InfoActivitySubcomponentBuilder builder);
}
