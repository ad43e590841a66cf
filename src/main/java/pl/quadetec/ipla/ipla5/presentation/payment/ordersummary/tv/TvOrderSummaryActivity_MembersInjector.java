/*
 * Fills a TvOrderSummaryActivity's injected fields from Dagger providers: the fragment injector
 * that belongs to the base activity, and the view model factory. injectMembers takes a value from
 * each provider on every call, so scoping depends on the providers. It must run before the
 * activity's onCreate reaches initViewModel.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class TvOrderSummaryActivity_MembersInjector implements MembersInjector<TvOrderSummaryActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TvOrderSummaryActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TvOrderSummaryActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TvOrderSummaryActivity_MembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TvOrderSummaryActivity instance) {
    // Sets the base-class field through its own injector first, then the field this activity
    // declares.
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class is in the activity's
   * package.
   */
  public static void injectViewModelFactory(TvOrderSummaryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
