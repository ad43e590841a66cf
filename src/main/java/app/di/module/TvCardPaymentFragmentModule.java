/*
 * Support-library fragments are injected through a separate map of Fragment injector factories
 * keyed by @FragmentKey. For TvCardPaymentFragment, the builder bound here is seeded with the
 * fragment and builds the subcomponent that fills its injected members.
 */
package app.di.module;

import android.support.v4.app.Fragment;

import pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv.TvCardPaymentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector builder for TvCardPaymentFragment, a support Fragment.
 */
@Module(subcomponents = TvCardPaymentFragmentModule.TvCardPaymentFragmentSubcomponent.class)
public abstract class TvCardPaymentFragmentModule {

    /**
     * The module is never instantiated, because Dagger only needs its annotations and abstract
     * binding.
     */
    private TvCardPaymentFragmentModule() {
    }

    /**
     * The subcomponent has no modules, so the fragment's dependencies come from the parent
     * component.
     */
    @Subcomponent
    public interface TvCardPaymentFragmentSubcomponent extends AndroidInjector<TvCardPaymentFragment> {

        /**
         * Dagger generates this builder, and the fragment instance is its seed.
         */
        @Subcomponent.Builder
        abstract class TvCardPaymentFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<TvCardPaymentFragment> {}
    }

    /**
     * The key is the support Fragment class, not android.app.Fragment, so only the support-library
     * injector finds this entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(TvCardPaymentFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            TvCardPaymentFragmentSubcomponent.TvCardPaymentFragmentSubcomponentBuilder builder);
}
