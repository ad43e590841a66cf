/*
 * Fills the injected fields of TvPlusBillPaymentActivity. injectMembers first passes the fragment
 * injector to BaseActivityInjector and then sets viewModelFactory. The activity uses that factory
 * in onCreate to obtain its view model. create builds the injector from two providers.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class TvPlusBillPaymentActivity_MembersInjector
    implements MembersInjector<TvPlusBillPaymentActivity> {
  /**
   * Supplies the dispatching injector for support fragments that this activity hosts.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  /**
   * Supplies the factory that ViewModelProviders uses to build PlusBillPaymentViewModel.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TvPlusBillPaymentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TvPlusBillPaymentActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, androidInjectorProvider.get());
    // Each injection takes a value from the provider and writes it straight into the activity's
    // package-private field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<TvPlusBillPaymentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TvPlusBillPaymentActivity_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Being static, it lets a component set the field from a factory that is already resolved,
   * without building an injector.
   */
  public static void injectViewModelFactory(
      TvPlusBillPaymentActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
