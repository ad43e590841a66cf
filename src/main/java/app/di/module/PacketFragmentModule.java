/*
 * Registers an injector for PacketInfoFragment with dagger.android. The nested subcomponent
 * injects the fragment, and its builder is bound into the support-library fragment injector map,
 * keyed by PacketInfoFragment's class, where a dispatching injector looks it up.
 */
package app.di.module;

import android.support.v4.app.Fragment;

import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PacketFragmentModule.PacketFragmentSubcomponent.class)
public abstract class PacketFragmentModule {

    /**
     * With only abstract bindings, no instance is ever needed.
     */
    private PacketFragmentModule() {
    }

    @Subcomponent
    public interface PacketFragmentSubcomponent extends AndroidInjector<PacketInfoFragment> {

        @Subcomponent.Builder
        abstract class PacketFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<PacketInfoFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(PacketInfoFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            PacketFragmentSubcomponent.PacketFragmentSubcomponentBuilder builder);
}
