/*
 * Fills the injected members of TvSmsPaymentActivity from two stored providers: the fragment
 * injector, passed to BaseActivityInjector, and the view model factory. injectMembers takes a
 * value from each provider on every call and writes the fragment injector first.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class TvSmsPaymentActivityMembersInjector implements dagger.MembersInjector<TvSmsPaymentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public TvSmsPaymentActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.dispatchingInjector = dispatchingInjector;
    this.viewModelFactory = viewModelFactory;
  }

  public static dagger.MembersInjector<TvSmsPaymentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    return new TvSmsPaymentActivityMembersInjector(dispatchingInjector, viewModelFactory);
  }

  @Override
  public void injectMembers(TvSmsPaymentActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, dispatchingInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  /**
   * Assigns the package-private field directly; being static, it can be used with a factory
   * obtained elsewhere.
   */
  public static void injectViewModelFactory(TvSmsPaymentActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
