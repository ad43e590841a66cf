/*
 * Builds SubscriptionCanceller objects for dependency injection from a payments controller and a
 * string resolver. get() passes the two stored providers to the static provideInstance, which
 * resolves them and calls the constructor. newPaymentsInteractor skips providers and takes
 * resolved objects. A new canceller is created on every call.
 */
package app.payment.cancel;

import dagger.internal.Factory;

import app.strings.StringResolver;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentsInteractorFactory implements Factory<SubscriptionCanceller> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<StringResolver> resourceProviderProvider;

  public PaymentsInteractorFactory(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<StringResolver> resourceProviderProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public SubscriptionCanceller get() {
    // Shares the static construction path, so the two providers are resolved here on each call.
    return provideInstance(paymentsControllerProvider, resourceProviderProvider);
  }

  public static PaymentsInteractorFactory create(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<StringResolver> resourceProviderProvider) {
    // Only wraps the constructor; resolution waits until get().
    return new PaymentsInteractorFactory(
        paymentsControllerProvider, resourceProviderProvider);
  }

  public static SubscriptionCanceller provideInstance(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<StringResolver> resourceProviderProvider) {
    // An exception from either provider reaches the caller of get() and no canceller is built.
    return new SubscriptionCanceller(
        paymentsControllerProvider.get(), resourceProviderProvider.get());
  }

  public static SubscriptionCanceller newPaymentsInteractor(
      PaymentsController paymentsController, StringResolver resourceProvider) {
    // For callers holding the dependencies already.
    return new SubscriptionCanceller(paymentsController, resourceProvider);
  }
}
