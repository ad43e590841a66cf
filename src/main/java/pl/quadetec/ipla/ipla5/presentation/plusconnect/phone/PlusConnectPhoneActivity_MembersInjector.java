/*
 * Supplies PlusConnectPhoneActivity with its dependencies. injectMembers first passes a fragment
 * injector to BaseActivityInjector, then stores a view model factory in the activity's non-private
 * viewModelFactory field. Both values are taken from their providers on each call. Injection has
 * to run before onCreate reaches initViewModel, which reads that factory.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.phone;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PlusConnectPhoneActivity_MembersInjector
    implements MembersInjector<PlusConnectPhoneActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PlusConnectPhoneActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PlusConnectPhoneActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PlusConnectPhoneActivity_MembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlusConnectPhoneActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // This writes the field that initViewModel later hands to ViewModelProviders.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it writes the field directly,
   * which is why viewModelFactory cannot be private.
   */
  public static void injectViewModelFactory(PlusConnectPhoneActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
