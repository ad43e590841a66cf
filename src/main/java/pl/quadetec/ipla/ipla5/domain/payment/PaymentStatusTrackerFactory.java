/*
 * Creates OrderStatusPaymentUseCase objects from a PaymentsController provider and an
 * OrderStatusPoller provider. get forwards to provideInstance, which resolves the controller and
 * then the poller and passes both to the constructor. create wraps the two providers in a new
 * factory, and newPaymentStatusTracker builds the use case from values already resolved.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentStatusTrackerFactory implements Factory<OrderStatusPaymentUseCase> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  /**
   * Queried on every get, so the poller each use case receives depends on how this provider is
   * bound, not on this factory.
   */
  private final Provider<OrderStatusPoller> paymentOptionsProvider;

  public PaymentStatusTrackerFactory(Provider<PaymentsController> paymentsControllerProvider,
      Provider<OrderStatusPoller> paymentOptionsProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.paymentOptionsProvider = paymentOptionsProvider;
  }

  @Override
  public OrderStatusPaymentUseCase get() {
    return provideInstance(paymentsControllerProvider, paymentOptionsProvider);
  }

  public static PaymentStatusTrackerFactory create(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<OrderStatusPoller> paymentOptionsProvider) {
    return new PaymentStatusTrackerFactory(paymentsControllerProvider, paymentOptionsProvider);
  }

  public static OrderStatusPaymentUseCase provideInstance(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<OrderStatusPoller> paymentOptionsProvider) {
    return new OrderStatusPaymentUseCase(paymentsControllerProvider.get(), paymentOptionsProvider.get());
  }

  public static OrderStatusPaymentUseCase newPaymentStatusTracker(
      PaymentsController paymentsController, OrderStatusPoller orderStatusPoller) {
    return new OrderStatusPaymentUseCase(paymentsController, orderStatusPoller);
  }
}
