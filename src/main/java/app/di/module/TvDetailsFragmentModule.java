/*
 * Registers an injector for PacketCardDetailsFragment with dagger.android. It uses the framework
 * android.app.Fragment and dagger.android.FragmentKey, so the subcomponent builder is bound into
 * the framework fragment injector map, keyed by the fragment's class, rather than the
 * support-library map.
 */
package app.di.module;

import android.app.Fragment;

import pl.quadetec.ipla.GUI.AndroidTV.PacketCardDetailsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TvDetailsFragmentModule.TvDetailsFragmentSubcomponent.class)
public abstract class TvDetailsFragmentModule {

    /**
     * The module declares only abstract bindings and is never instantiated.
     */
    private TvDetailsFragmentModule() {
    }

    @Subcomponent
    public interface TvDetailsFragmentSubcomponent extends AndroidInjector<PacketCardDetailsFragment> {

        @Subcomponent.Builder
        abstract class TvDetailsFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<PacketCardDetailsFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(PacketCardDetailsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            TvDetailsFragmentSubcomponent.TvDetailsFragmentSubcomponentBuilder builder);
}
