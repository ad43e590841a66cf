/*
 * Fills the injectable fields of PlusConnectCodeActivity from Dagger providers. On each call,
 * injectMembers pulls a value from each provider. It first sets the fragment injector through
 * BaseActivityInjector, then the view model factory. The static injectViewModelFactory writes that
 * one field directly, for callers that already hold a factory.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.code;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PlusConnectCodeActivity_MembersInjector implements MembersInjector<PlusConnectCodeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PlusConnectCodeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PlusConnectCodeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Only stores the providers; nothing is resolved until injectMembers runs.
    return new PlusConnectCodeActivity_MembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlusConnectCodeActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PlusConnectCodeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // The direct write works because viewModelFactory is package-private and this class is in the
    // same package.
    instance.viewModelFactory = viewModelFactory;
  }
}
