/*
 * Produces OrderStatusPoller objects from a PaymentsController provider and a StringResolver
 * provider. create wraps both providers, get delegates to provideInstance, and provideInstance
 * resolves each provider once and passes the values to the constructor in that order.
 * newPaymentOptions builds the same object from values already in hand.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.strings.StringResolver;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentOptionsFactory implements Factory<OrderStatusPoller> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<StringResolver> bundleRepositoryProvider;

  public PaymentOptionsFactory(Provider<PaymentsController> paymentsControllerProvider,
      Provider<StringResolver> bundleRepositoryProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.bundleRepositoryProvider = bundleRepositoryProvider;
  }

  @Override
  public OrderStatusPoller get() {
    return provideInstance(paymentsControllerProvider, bundleRepositoryProvider);
  }

  public static PaymentOptionsFactory create(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<StringResolver> bundleRepositoryProvider) {
    return new PaymentOptionsFactory(paymentsControllerProvider, bundleRepositoryProvider);
  }

  /**
   * The controller provider is read first and the string resolver second, matching the
   * constructor's parameter order; a new poller is built on every call, with nothing cached in
   * this factory.
   */
  public static OrderStatusPoller provideInstance(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<StringResolver> bundleRepositoryProvider) {
    return new OrderStatusPoller(paymentsControllerProvider.get(), bundleRepositoryProvider.get());
  }

  public static OrderStatusPoller newPaymentOptions(
      PaymentsController paymentsController, StringResolver bundleRepository) {
    return new OrderStatusPoller(paymentsController, bundleRepository);
  }
}
