/*
 * Fills the injectable fields of CodeActivationActivity from two Dagger providers. injectMembers
 * first hands the fragment injector to the BaseActivity helper, then sets the view model factory.
 * Each injection pulls fresh values from the providers, and the static helpers let the same
 * assignments be made without an injector instance.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class CodeActivationActivityMembersInjector implements MembersInjector<CodeActivationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers.
   */
  public CodeActivationActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CodeActivationActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CodeActivationActivityMembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CodeActivationActivity instance) {
    // Must finish before the activity's initViewModel reads viewModelFactory, or
    // ViewModelProviders would receive a null factory.
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CodeActivationActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Works by direct assignment because the field is package-private and this class lives in the
    // same package.
    instance.viewModelFactory = viewModelFactory;
  }
}
