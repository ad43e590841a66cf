/*
 * Fills PaymentMethodActivity's injected members for Dagger: first the fragment injector, through
 * BaseActivityInjector, then the ViewModelProvider.Factory that initViewModel needs. Both
 * providers are queried each time injectMembers runs, so the activity gets the values current at
 * that call.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PaymentMethodActivity_MembersInjector implements MembersInjector<PaymentMethodActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PaymentMethodActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PaymentMethodActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // The factory written here is what initViewModel passes to ViewModelProviders, so injection
    // has to complete before onCreate reaches that step.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<PaymentMethodActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PaymentMethodActivity_MembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(
      PaymentMethodActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Writes the package-private field directly, which only compiles from the activity's own
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
