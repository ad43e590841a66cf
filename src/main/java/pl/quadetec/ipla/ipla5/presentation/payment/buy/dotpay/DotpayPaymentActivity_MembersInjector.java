/*
 * Sets the injected fields of DotpayPaymentActivity: the fragment injector through
 * BaseActivityInjector, and viewModelFactory directly. viewModelFactory has to be set before
 * onCreate runs, because initViewModel passes it to ViewModelProviders.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class DotpayPaymentActivity_MembersInjector implements MembersInjector<DotpayPaymentActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public DotpayPaymentActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<DotpayPaymentActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new DotpayPaymentActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DotpayPaymentActivity instance) {
        // Each injection draws fresh values from both providers; nothing is cached here.
        BaseActivityInjector.injectFragmentInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Writes the package-private field directly, which works because this class is in the
     * activity's package.
     */
    public static void injectViewModelFactory(
            DotpayPaymentActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
