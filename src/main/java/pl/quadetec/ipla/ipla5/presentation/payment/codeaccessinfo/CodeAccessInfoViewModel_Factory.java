/*
 * Dagger factory for CodeAccessInfoViewModel: it holds one Provider for each constructor argument
 * and calls get on all three for every instance it builds, so each argument comes from whatever
 * its provider returns at that moment. create is a static shorthand for the constructor.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo;

import dagger.internal.Factory;

import app.core.error.ErrorController;
import app.core.events.GemiusPrismController;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.domain.payment.PaymentProcessor;

/**
 * Dagger factory. Each get() builds a new CodeAccessInfoViewModel from the providers' current
 * values.
 */
public final class CodeAccessInfoViewModel_Factory implements Factory<CodeAccessInfoViewModel> {
  private final Provider<PaymentProcessor> paymentProvider;
  private final Provider<ErrorController> errorProvider;
  private final Provider<GemiusPrismController> gemiusProvider;

  public CodeAccessInfoViewModel_Factory(Provider<PaymentProcessor> paymentProvider,
      Provider<ErrorController> errorProvider, Provider<GemiusPrismController> gemiusProvider) {
    this.paymentProvider = paymentProvider;
    this.errorProvider = errorProvider;
    this.gemiusProvider = gemiusProvider;
  }

  @Override
  public CodeAccessInfoViewModel get() {
    // Arguments follow the view model constructor order: payment processor, error controller, then
    // the Gemius controller.
    return new CodeAccessInfoViewModel(paymentProvider.get(), errorProvider.get(), gemiusProvider.get());
  }

  public static CodeAccessInfoViewModel_Factory create(Provider<PaymentProcessor> paymentProvider,
      Provider<ErrorController> errorProvider, Provider<GemiusPrismController> gemiusProvider) {
    return new CodeAccessInfoViewModel_Factory(paymentProvider, errorProvider, gemiusProvider);
  }
}
