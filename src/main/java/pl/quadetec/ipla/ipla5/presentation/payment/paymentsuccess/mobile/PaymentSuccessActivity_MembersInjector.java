/*
 * Fills PaymentSuccessActivity's injected members from two providers: the fragment injector is set
 * through BaseActivityInjector and the view model factory is written straight into the activity's
 * field. Each injectMembers call asks both providers afresh, so the values are whatever the
 * providers hand out at that moment.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PaymentSuccessActivity_MembersInjector implements MembersInjector<PaymentSuccessActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PaymentSuccessActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentSuccessActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PaymentSuccessActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentSuccessActivity instance) {
    // The factory must be set before the activity's initViewModel runs, since that is where it is
    // read.
    BaseActivityInjector.injectFragmentInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PaymentSuccessActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write, which is why viewModelFactory in the activity cannot be private; it must
    // stay visible within this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
