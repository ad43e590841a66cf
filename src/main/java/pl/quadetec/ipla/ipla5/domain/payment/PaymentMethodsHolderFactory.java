/*
 * Supplies SmsPaymentUseCase objects built from a single PaymentsController provider. get forwards
 * to provideInstance, which reads the provider once per call and hands the result to the
 * constructor, while newPaymentMethodsHolder takes an already resolved controller.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentMethodsHolderFactory implements Factory<SmsPaymentUseCase> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  public PaymentMethodsHolderFactory(Provider<PaymentsController> paymentsControllerProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
  }

  /**
   * Each call yields a new SmsPaymentUseCase; the factory keeps no instance between calls.
   */
  @Override
  public SmsPaymentUseCase get() {
    return provideInstance(paymentsControllerProvider);
  }

  public static PaymentMethodsHolderFactory create(
      Provider<PaymentsController> paymentsControllerProvider) {
    return new PaymentMethodsHolderFactory(paymentsControllerProvider);
  }

  public static SmsPaymentUseCase provideInstance(
      Provider<PaymentsController> paymentsControllerProvider) {
    return new SmsPaymentUseCase(paymentsControllerProvider.get());
  }

  /**
   * Skips the provider entirely, so the caller decides where the controller comes from.
   */
  public static SmsPaymentUseCase newPaymentMethodsHolder(
      PaymentsController paymentsController) {
    return new SmsPaymentUseCase(paymentsController);
  }
}
