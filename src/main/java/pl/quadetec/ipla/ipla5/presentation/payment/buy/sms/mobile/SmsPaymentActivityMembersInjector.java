/*
 * Fills the injected members of SmsPaymentActivity: the fragment injector, handled by
 * BaseActivityInjector, and the view model factory field. Providers are stored at construction,
 * and injectMembers asks each for a value on every call, writing them in that order.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class SmsPaymentActivityMembersInjector implements dagger.MembersInjector<SmsPaymentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public SmsPaymentActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.dispatchingInjector = dispatchingInjector;
    this.viewModelFactory = viewModelFactory;
  }

  public static dagger.MembersInjector<SmsPaymentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    return new SmsPaymentActivityMembersInjector(dispatchingInjector, viewModelFactory);
  }

  @Override
  public void injectMembers(SmsPaymentActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, dispatchingInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private in the same
   * package; being static, it can be called without an injector instance.
   */
  public static void injectViewModelFactory(SmsPaymentActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
