/*
 * Dagger factory that builds RegistrationTransboundaryViewModel with an AppEventReporter from the
 * provider it holds.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.transboundary;

import dagger.internal.Factory;

import app.core.events.AppEventReporter;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new RegistrationTransboundaryViewModel with the event reporter of the provider.
 */
public final class RegistrationTransboundaryViewModel_Factory implements Factory<RegistrationTransboundaryViewModel> {
  private final Provider<AppEventReporter> appEventsProvider;

  public RegistrationTransboundaryViewModel_Factory(Provider<AppEventReporter> appEventsProvider) {
    this.appEventsProvider = appEventsProvider;
  }

  @Override
  public RegistrationTransboundaryViewModel get() {
    // A new view model each call. The reporter comes from whatever scope the provider has.
    return new RegistrationTransboundaryViewModel(appEventsProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static RegistrationTransboundaryViewModel_Factory create(Provider<AppEventReporter> appEventsProvider) {
    return new RegistrationTransboundaryViewModel_Factory(appEventsProvider);
  }
}
