/*
 * Gives TvPaymentMethodFragment its view model factory from a provider. It has to run before
 * onActivityCreated, which is why the fragment calls AndroidSupportInjection.inject in onAttach.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TvPaymentMethodFragment's view model factory; it must be set before the view model is asked for.
 */
public final class TvPaymentMethodFragment_MembersInjector implements MembersInjector<TvPaymentMethodFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TvPaymentMethodFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TvPaymentMethodFragment instance) {
    // Asks the provider again on each injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance. It needs the field to be
   * package-visible.
   */
  public static void injectViewModelFactory(TvPaymentMethodFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
