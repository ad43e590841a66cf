/*
 * Supplies CodeActivationViewModel instances through Dagger's Factory contract. It holds three
 * providers, for the payment processor, the error controller and the Gemius Prism controller. On
 * each request it pulls one value from each and passes them to the view model constructor in that
 * order. The static helpers offer the same construction with or without providers.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.error.ErrorController;
import app.core.events.GemiusPrismController;

import pl.quadetec.ipla.ipla5.domain.payment.PaymentProcessor;

/**
 * Holds no state besides the three providers, so every get builds a fresh view model.
 */
public final class CodeActivationViewModelFactory implements Factory<CodeActivationViewModel> {
  private final Provider<PaymentProcessor> paymentProvider;

  private final Provider<ErrorController> activationProvider;

  private final Provider<GemiusPrismController> codeProvider;

  public CodeActivationViewModelFactory(Provider<PaymentProcessor> paymentProvider, Provider<ErrorController> activationProvider, Provider<GemiusPrismController> codeProvider) {
    this.paymentProvider = paymentProvider;
    this.activationProvider = activationProvider;
    this.codeProvider = codeProvider;
  }

  @Override
  public CodeActivationViewModel get() {
    // Each call asks every provider again, so whether two view models share a dependency depends
    // only on that provider's scope.
    return provideInstance(paymentProvider, activationProvider, codeProvider);
  }

  /**
   * Provider order maps straight onto constructor order: payment processor, then error controller,
   * then Gemius Prism controller.
   */
  public static CodeActivationViewModel provideInstance(Provider<PaymentProcessor> paymentProvider, Provider<ErrorController> activationProvider, Provider<GemiusPrismController> codeProvider) {
    return new CodeActivationViewModel(paymentProvider.get(), activationProvider.get(), codeProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called until get runs.
   */
  public static CodeActivationViewModelFactory create(Provider<PaymentProcessor> paymentProvider, Provider<ErrorController> activationProvider, Provider<GemiusPrismController> codeProvider) {
    return new CodeActivationViewModelFactory(paymentProvider, activationProvider, codeProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold the three dependencies.
   */
  public static CodeActivationViewModel newInstance(PaymentProcessor paymentProcessor, ErrorController activationErrorController, GemiusPrismController codeActivationGemiusPrismController) {
    return new CodeActivationViewModel(paymentProcessor, activationErrorController, codeActivationGemiusPrismController);
  }
}
