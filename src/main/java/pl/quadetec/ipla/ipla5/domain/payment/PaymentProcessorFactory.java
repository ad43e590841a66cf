/*
 * Creates PaymentUseCase objects from a PaymentsController provider and a payment information
 * mapper provider. get forwards to provideInstance, which asks each provider for a value,
 * controller first, and hands both to the constructor. create builds the factory itself, and
 * newPaymentProcessor constructs the use case directly from resolved arguments.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.product.mapper.DotpayPaymentInformationMapper;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentProcessorFactory implements Factory<PaymentUseCase> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  /**
   * Supplies the mapper handed to PaymentUseCase as its second constructor argument.
   */
  private final Provider<DotpayPaymentInformationMapper> paymentGatewayProvider;

  public PaymentProcessorFactory(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<DotpayPaymentInformationMapper> paymentGatewayProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  /**
   * A new PaymentUseCase is built on each call; nothing is cached here, so both providers are
   * queried every time.
   */
  @Override
  public PaymentUseCase get() {
    return provideInstance(paymentsControllerProvider, paymentGatewayProvider);
  }

  public static PaymentProcessorFactory create(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<DotpayPaymentInformationMapper> paymentGatewayProvider) {
    return new PaymentProcessorFactory(paymentsControllerProvider, paymentGatewayProvider);
  }

  public static PaymentUseCase provideInstance(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<DotpayPaymentInformationMapper> paymentGatewayProvider) {
    return new PaymentUseCase(paymentsControllerProvider.get(), paymentGatewayProvider.get());
  }

  public static PaymentUseCase newPaymentProcessor(PaymentsController paymentsController,
      DotpayPaymentInformationMapper paymentInformationMapper) {
    return new PaymentUseCase(paymentsController, paymentInformationMapper);
  }
}
