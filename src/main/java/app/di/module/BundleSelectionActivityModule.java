package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity;

/**
 * Declares BundleSelectionActivity's injector subcomponent and binds its builder as the factory
 * for that activity.
 */
@d.h_2(subcomponents = BundleSelectionActivityModule.BundleSelectionActivitySubcomponent.class)
public abstract class BundleSelectionActivityModule {

    private BundleSelectionActivityModule() {
    }

    @d.k
    public interface BundleSelectionActivitySubcomponent extends AndroidInjector<BundleSelectionActivity> {
        @d.k.a_2
        abstract class BundleSelectionActivitySubcomponentBuilder extends AndroidInjector.Builder<BundleSelectionActivity> {
        }
    }

    /**
     * One factory per ActivityKey per component; a second binding for BundleSelectionActivity
     * there is a build error.
     */
    @ActivityKey(BundleSelectionActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindBundleSelectionActivityInjectorFactory(BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder builder);
}
