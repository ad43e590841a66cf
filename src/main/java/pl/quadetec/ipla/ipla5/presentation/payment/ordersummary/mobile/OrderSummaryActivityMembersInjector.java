/*
 * Dagger members injector for OrderSummaryActivity. injectMembers first hands the fragment
 * injector to BaseActivityInjector and then assigns the view model factory, drawing a fresh value
 * from each provider on every call. Both values must be in place before the activity's onCreate
 * uses them, since initViewModel reads viewModelFactory.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class OrderSummaryActivityMembersInjector implements MembersInjector<OrderSummaryActivity> {

    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public OrderSummaryActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(OrderSummaryActivity activity) {
        BaseActivityInjector.injectFragmentInjector(activity, fragmentInjectorProvider.get());
        injectViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    public static MembersInjector<OrderSummaryActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new OrderSummaryActivityMembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
    }

    /**
     * Writes straight into the activity's package-visible field, so the field must not be made
     * private.
     */
    public static void injectViewModelFactory(OrderSummaryActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
