/*
 * Registers an injector for BundleSelectionActivity. A nested subcomponent does the field
 * injection for one activity instance. Its builder goes into the map of injector factories under
 * the activity's class key, and the dispatching injector looks up that key when the activity is
 * injected.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity;

@Module(subcomponents = BundleSelectionActivityModule.BundleSelectionActivitySubcomponent.class)
public abstract class BundleSelectionActivityModule {

    /**
     * The module has only abstract bindings, so no instance is ever needed.
     */
    private BundleSelectionActivityModule() {
    }

    @Subcomponent
    public interface BundleSelectionActivitySubcomponent extends AndroidInjector<BundleSelectionActivity> {
        @Subcomponent.Builder
        abstract class BundleSelectionActivitySubcomponentBuilder extends AndroidInjector.Builder<BundleSelectionActivity> {
        }
    }

    @ActivityKey(BundleSelectionActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindBundleSelectionActivityInjectorFactory(BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder builder);
}
