/*
 * Builds CancelSubscriptionViewModel instances from three providers: a SubscriptionCanceller, a
 * StringResolver and an ErrorController, passed to the constructor in that order. get delegates to
 * provideInstance, which reads each provider once per call, so every get returns a new view model.
 * newInstance takes ready values instead of providers, and create is a static equivalent of the
 * constructor.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.payment.cancel.SubscriptionCanceller;

public final class CancelSubscriptionViewModelFactory implements Factory<CancelSubscriptionViewModel> {
  private final Provider<SubscriptionCanceller> subscriptionRepositoryProvider;

  private final Provider<StringResolver> cancelSubscriptionUseCaseProvider;

  private final Provider<ErrorController> analyticsTrackerProvider;

  public CancelSubscriptionViewModelFactory(
      Provider<SubscriptionCanceller> subscriptionRepositoryProvider,
      Provider<StringResolver> cancelSubscriptionUseCaseProvider,
      Provider<ErrorController> analyticsTrackerProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.cancelSubscriptionUseCaseProvider = cancelSubscriptionUseCaseProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public CancelSubscriptionViewModel get() {
    return provideInstance(
        subscriptionRepositoryProvider, cancelSubscriptionUseCaseProvider, analyticsTrackerProvider);
  }

  /**
   * Only stores the providers; none of them is read until get or provideInstance runs.
   */
  public static CancelSubscriptionViewModelFactory create(
      Provider<SubscriptionCanceller> subscriptionRepositoryProvider,
      Provider<StringResolver> cancelSubscriptionUseCaseProvider,
      Provider<ErrorController> analyticsTrackerProvider) {
    return new CancelSubscriptionViewModelFactory(
        subscriptionRepositoryProvider, cancelSubscriptionUseCaseProvider, analyticsTrackerProvider);
  }

  public static CancelSubscriptionViewModel provideInstance(
      Provider<SubscriptionCanceller> subscriptionRepositoryProvider,
      Provider<StringResolver> cancelSubscriptionUseCaseProvider,
      Provider<ErrorController> analyticsTrackerProvider) {
    // Argument order must match the CancelSubscriptionViewModel constructor: canceller, string
    // resolver, then error controller. The three types differ, so swapping them fails to compile.
    return new CancelSubscriptionViewModel(
        subscriptionRepositoryProvider.get(),
        cancelSubscriptionUseCaseProvider.get(),
        analyticsTrackerProvider.get());
  }

  /**
   * Skips the providers entirely, for callers that already hold all three dependencies, and adds
   * no checks of its own.
   */
  public static CancelSubscriptionViewModel newInstance(
      SubscriptionCanceller subscriptionRepository,
      StringResolver cancelSubscriptionUseCase,
      ErrorController analyticsTracker) {
    return new CancelSubscriptionViewModel(
        subscriptionRepository, cancelSubscriptionUseCase, analyticsTracker);
  }
}
