/*
 * Sets TvAccessOptionFragment's single injected field, the view model factory, taking a value from
 * the provider on each injectMembers call. The static injectViewModelFactory writes the
 * package-private field directly and can also be called on its own.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TvAccessOptionFragment's view model factory; it must be set before the view model is asked for.
 */
public final class TvAccessOptionFragment_MembersInjector implements MembersInjector<TvAccessOptionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TvAccessOptionFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TvAccessOptionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TvAccessOptionFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
