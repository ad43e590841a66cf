/*
 * Fills the injectable fields of TvCodeActivationActivity from two Dagger providers. injectMembers
 * passes the fragment injector to the shared BaseActivity helper and then sets the view model
 * factory. Each call requests fresh values from both providers, and the static helper allows the
 * factory to be assigned without an injector instance.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class TvCodeActivationActivityMembersInjector implements MembersInjector<TvCodeActivationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores the providers only; they are queried later, in injectMembers.
   */
  public TvCodeActivationActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TvCodeActivationActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TvCodeActivationActivityMembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TvCodeActivationActivity instance) {
    // Both assignments must be done before initViewModel reads viewModelFactory, or the view model
    // lookup gets a null factory.
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TvCodeActivationActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Direct field write is possible because the field is package-private in this same package.
    instance.viewModelFactory = viewModelFactory;
  }
}
