/*
 * Fills the injectable fields of a BundleSelectionActivity that already exists, rather than
 * constructing one. injectMembers first hands the fragment injector to BaseActivityInjector, which
 * sets the base-class member, then stores the view model factory directly in the activity's
 * viewModelFactory field. create wraps the two providers in a new injector.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class BundleSelectionActivity_MembersInjector implements MembersInjector<BundleSelectionActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BundleSelectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BundleSelectionActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BundleSelectionActivity_MembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Both providers are read on every call, fragment injector first, so injecting the same activity
   * twice replaces both values.
   */
  @Override
  public void injectMembers(BundleSelectionActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must be accessible from this package rather
   * than private.
   */
  public static void injectViewModelFactory(BundleSelectionActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
