/*
 * Dagger factory that builds RegistrationConfirmationViewModel with an AppEventReporter from the
 * provider it holds.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.confirmation;

import dagger.internal.Factory;

import app.core.events.AppEventReporter;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new RegistrationConfirmationViewModel with the event reporter of the provider.
 */
public final class RegistrationConfirmationViewModel_Factory implements Factory<RegistrationConfirmationViewModel> {
  private final Provider<AppEventReporter> appEventsProvider;

  public RegistrationConfirmationViewModel_Factory(Provider<AppEventReporter> appEventsProvider) {
    this.appEventsProvider = appEventsProvider;
  }

  @Override
  public RegistrationConfirmationViewModel get() {
    // Returns a new view model on every call. Reuse across screen rotations comes from the
    // ViewModelProvider that calls this factory.
    return new RegistrationConfirmationViewModel(appEventsProvider.get());
  }

  /**
   * Same as the constructor, offered as a static method.
   */
  public static RegistrationConfirmationViewModel_Factory create(Provider<AppEventReporter> appEventsProvider) {
    return new RegistrationConfirmationViewModel_Factory(appEventsProvider);
  }
}
