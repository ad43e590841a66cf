/*
 * Sets the two injected fields of TvPaymentMethodActivity from their providers each time
 * injectMembers runs. The fragment injector is set through BaseActivityInjector and the view model
 * factory directly. Both must be in place before onCreate asks ViewModelProviders for the view
 * model.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

/**
 * Fills TvPaymentMethodActivity's injected fields: the fragment injector through BaseActivityInjector, then the
 * view model factory, which onCreate hands to ViewModelProviders.
 */
public final class TvPaymentMethodActivity_MembersInjector implements MembersInjector<TvPaymentMethodActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TvPaymentMethodActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Each call asks both providers again, so the objects the activity gets depend on how those
   * providers are scoped.
   */
  @Override
  public void injectMembers(TvPaymentMethodActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field must not be made private.
   */
  public static void injectViewModelFactory(TvPaymentMethodActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
