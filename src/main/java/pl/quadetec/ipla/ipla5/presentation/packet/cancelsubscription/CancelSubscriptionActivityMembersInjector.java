/*
 * Fills the injectable fields of a CancelSubscriptionActivity from two providers. The fragment
 * injector is set through BaseActivityInjector, and the ViewModelProvider.Factory is assigned
 * straight to the activity's viewModelFactory field. Every injectMembers call pulls a fresh value
 * from each provider.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class CancelSubscriptionActivityMembersInjector implements MembersInjector<CancelSubscriptionActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CancelSubscriptionActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CancelSubscriptionActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CancelSubscriptionActivityMembersInjector(
        fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CancelSubscriptionActivity instance) {
    // The fragment injector is set first, then the view-model factory. A caller that already holds
    // a factory can call the static injectViewModelFactory on its own.
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the activity's package-visible field directly, so the activity needs no setter. The
   * factory is stored as given, with no null check.
   */
  public static void injectViewModelFactory(
      CancelSubscriptionActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
