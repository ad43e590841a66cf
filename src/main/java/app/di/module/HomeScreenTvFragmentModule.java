/*
 * Registers an injector for HomeRowsFragment with dagger.android. It uses the framework
 * android.app.Fragment and dagger.android.FragmentKey rather than the support-library types, so
 * the subcomponent builder goes into the framework fragment injector map, keyed by the fragment's
 * class.
 */
package app.di.module;

import android.app.Fragment;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeScreenTvFragmentModule.HomeScreenTvFragmentSubcomponent.class)
public abstract class HomeScreenTvFragmentModule {

    /**
     * Only abstract bindings are declared, so the module is never instantiated.
     */
    private HomeScreenTvFragmentModule() {
    }

    @Subcomponent
    public interface HomeScreenTvFragmentSubcomponent extends AndroidInjector<HomeRowsFragment> {

        @Subcomponent.Builder
        abstract class HomeScreenTvFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<HomeRowsFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(HomeRowsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            HomeScreenTvFragmentSubcomponent.HomeScreenTvFragmentSubcomponentBuilder builder);
}
