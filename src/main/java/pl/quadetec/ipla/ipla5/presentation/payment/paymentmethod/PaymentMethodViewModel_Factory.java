/*
 * Builds PaymentMethodViewModel instances for Dagger from five providers: a
 * PaymentProductRepository, an ErrorController, an AppEventReporter, a GemiusPrismController and a
 * StringResolver. The instance form keeps the providers and resolves them on each get(). The
 * static helpers let callers build a factory, or a view model, without holding a factory. Every
 * path passes the five dependencies to the view model constructor in the same positional order, so
 * that order must match the constructor's parameters.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.strings.StringResolver;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;
import app.core.error.ErrorController;

import pl.quadetec.ipla.ipla5.domain.payment.PaymentProductRepository;

public final class PaymentMethodViewModel_Factory implements Factory<PaymentMethodViewModel> {
  /**
   * Field names do not follow the types they supply. Each field is matched to its constructor
   * argument by position only; for example, accessProvider supplies the ErrorController and
   * productProvider the StringResolver.
   */
  private final Provider<PaymentProductRepository> paymentProvider;

  private final Provider<ErrorController> accessProvider;

  private final Provider<AppEventReporter> offersProvider;

  private final Provider<GemiusPrismController> optionsProvider;

  private final Provider<StringResolver> productProvider;

  public PaymentMethodViewModel_Factory(
      Provider<PaymentProductRepository> paymentProvider,
      Provider<ErrorController> accessProvider,
      Provider<AppEventReporter> offersProvider,
      Provider<GemiusPrismController> optionsProvider,
      Provider<StringResolver> productProvider) {
    this.paymentProvider = paymentProvider;
    this.accessProvider = accessProvider;
    this.offersProvider = offersProvider;
    this.optionsProvider = optionsProvider;
    this.productProvider = productProvider;
  }

  @Override
  public PaymentMethodViewModel get() {
    // Delegates to provideInstance, which calls get() on every provider. Each call therefore
    // yields a new view model built from whatever the providers return at that moment.
    return provideInstance(paymentProvider, accessProvider, offersProvider, optionsProvider, productProvider);
  }

  public static PaymentMethodViewModel_Factory create(
      Provider<PaymentProductRepository> paymentProvider,
      Provider<ErrorController> accessProvider,
      Provider<AppEventReporter> offersProvider,
      Provider<GemiusPrismController> optionsProvider,
      Provider<StringResolver> productProvider) {
    return new PaymentMethodViewModel_Factory(paymentProvider, accessProvider, offersProvider, optionsProvider, productProvider);
  }

  public static PaymentMethodViewModel provideInstance(
      Provider<PaymentProductRepository> paymentProvider,
      Provider<ErrorController> accessProvider,
      Provider<AppEventReporter> offersProvider,
      Provider<GemiusPrismController> optionsProvider,
      Provider<StringResolver> productProvider) {
    // Resolution happens here, in argument order, so a provider that fails stops construction
    // before the view model exists.
    return new PaymentMethodViewModel(paymentProvider.get(), accessProvider.get(), offersProvider.get(), optionsProvider.get(), productProvider.get());
  }

  public static PaymentMethodViewModel newPaymentMethodViewModel(PaymentProductRepository paymentProvider, ErrorController accessProvider, AppEventReporter offersProvider, GemiusPrismController optionsProvider, StringResolver productProvider) {
    return new PaymentMethodViewModel(paymentProvider, accessProvider, offersProvider, optionsProvider, productProvider);
  }
}
