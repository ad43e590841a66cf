/*
 * Registers an injector for MediaCardDetailsFragment with dagger.android. It uses the framework
 * Fragment type and dagger.android.FragmentKey, so the subcomponent builder is put into the
 * framework fragment injector map, keyed by the fragment's class.
 */
package app.di.module;

import android.app.Fragment;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCardDetailsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;

@Module(subcomponents = TvMenuFragmentModule.TvMenuFragmentSubcomponent.class)
public abstract class TvMenuFragmentModule {

    /**
     * Only abstract bindings are present, so no instance is needed.
     */
    private TvMenuFragmentModule() {
    }

    @Subcomponent
    public interface TvMenuFragmentSubcomponent extends AndroidInjector<MediaCardDetailsFragment> {

        @Subcomponent.Builder
        abstract class TvMenuFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<MediaCardDetailsFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(MediaCardDetailsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            TvMenuFragmentSubcomponent.TvMenuFragmentSubcomponentBuilder builder);
}
