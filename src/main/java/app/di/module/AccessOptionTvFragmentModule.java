/*
 * Registers an injector for TvAccessOptionFragment with dagger.android. The nested subcomponent
 * injects that fragment, and its builder is bound into the map of support-library fragment
 * injector factories, keyed by the fragment's class, so a dispatching injector finds it when the
 * fragment asks to be injected.
 */
package app.di.module;

import android.support.v4.app.Fragment;

import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AccessOptionTvFragmentModule.AccessOptionTvFragmentSubcomponent.class)
public abstract class AccessOptionTvFragmentModule {

    /**
     * The module has only abstract bindings, so it never needs an instance and the private
     * constructor keeps one from being made.
     */
    private AccessOptionTvFragmentModule() {
    }

    @Subcomponent
    public interface AccessOptionTvFragmentSubcomponent extends AndroidInjector<TvAccessOptionFragment> {

        @Subcomponent.Builder
        abstract class AccessOptionTvFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<TvAccessOptionFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(TvAccessOptionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            AccessOptionTvFragmentSubcomponent.AccessOptionTvFragmentSubcomponentBuilder builder);
}
