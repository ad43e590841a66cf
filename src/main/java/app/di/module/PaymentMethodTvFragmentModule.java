/*
 * Registers an injector for TvPaymentMethodFragment with dagger.android. The nested subcomponent
 * injects that fragment, and the binding below puts its builder into the support-library fragment
 * injector map, keyed by the fragment's class, so a dispatching injector can find it when the
 * fragment is injected.
 */
package app.di.module;

import android.support.v4.app.Fragment;

import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PaymentMethodTvFragmentModule.PaymentMethodTvFragmentSubcomponent.class)
public abstract class PaymentMethodTvFragmentModule {

    /**
     * The module has only abstract bindings and is never instantiated.
     */
    private PaymentMethodTvFragmentModule() {
    }

    @Subcomponent
    public interface PaymentMethodTvFragmentSubcomponent extends AndroidInjector<TvPaymentMethodFragment> {

        @Subcomponent.Builder
        abstract class PaymentMethodTvFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<TvPaymentMethodFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(TvPaymentMethodFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(
            PaymentMethodTvFragmentSubcomponent.PaymentMethodTvFragmentSubcomponentBuilder builder);
}
