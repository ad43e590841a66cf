/*
 * Builds PlusBillPaymentViewModel instances for Dagger from five Providers, one for each
 * constructor argument. The instance method get() delegates to the static provideInstance, which
 * takes one value from each provider and passes them to the constructor in a fixed order: use
 * case, ErrorController, AppEventReporter, GemiusPrismController, StringResolver. create wraps the
 * providers into a factory. newPlusBillPaymentViewModel builds the same object from values that
 * are already resolved.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill;

import dagger.internal.Factory;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPaymentUseCase;

public final class PlusBillPaymentViewModel_Factory implements Factory<PlusBillPaymentViewModel> {
  private final Provider<OrderStatusPaymentUseCase> paymentUseCaseProvider;

  /**
   * Supplies the ErrorController, which becomes the second constructor argument.
   */
  private final Provider<ErrorController> loaderProvider;

  /**
   * Supplies the AppEventReporter, which becomes the third constructor argument.
   */
  private final Provider<AppEventReporter> cardProvider;

  /**
   * Supplies the GemiusPrismController, which becomes the fourth constructor argument.
   */
  private final Provider<GemiusPrismController> orderProvider;

  private final Provider<StringResolver> confirmProvider;

  public PlusBillPaymentViewModel_Factory(
      Provider<OrderStatusPaymentUseCase> paymentUseCaseProvider,
      Provider<ErrorController> loaderProvider,
      Provider<AppEventReporter> cardProvider,
      Provider<GemiusPrismController> orderProvider,
      Provider<StringResolver> confirmProvider) {
    this.paymentUseCaseProvider = paymentUseCaseProvider;
    this.loaderProvider = loaderProvider;
    this.cardProvider = cardProvider;
    this.orderProvider = orderProvider;
    this.confirmProvider = confirmProvider;
  }

  @Override
  public PlusBillPaymentViewModel get() {
    // Each call asks every provider again and builds a new view model, so two calls never return
    // the same instance.
    return provideInstance(
        paymentUseCaseProvider, loaderProvider, cardProvider, orderProvider, confirmProvider);
  }

  public static PlusBillPaymentViewModel_Factory create(
      Provider<OrderStatusPaymentUseCase> paymentUseCaseProvider,
      Provider<ErrorController> loaderProvider,
      Provider<AppEventReporter> cardProvider,
      Provider<GemiusPrismController> orderProvider,
      Provider<StringResolver> confirmProvider) {
    return new PlusBillPaymentViewModel_Factory(
        paymentUseCaseProvider, loaderProvider, cardProvider, orderProvider, confirmProvider);
  }

  public static PlusBillPaymentViewModel provideInstance(
      Provider<OrderStatusPaymentUseCase> paymentUseCaseProvider,
      Provider<ErrorController> loaderProvider,
      Provider<AppEventReporter> cardProvider,
      Provider<GemiusPrismController> orderProvider,
      Provider<StringResolver> confirmProvider) {
    // The argument types all differ, so putting them in the wrong order would fail to compile
    // rather than mix up the dependencies.
    return new PlusBillPaymentViewModel(
        paymentUseCaseProvider.get(),
        loaderProvider.get(),
        cardProvider.get(),
        orderProvider.get(),
        confirmProvider.get());
  }

  /**
   * Skips the providers entirely for callers that already hold each dependency.
   */
  public static PlusBillPaymentViewModel newPlusBillPaymentViewModel(
      OrderStatusPaymentUseCase paymentUseCase,
      ErrorController loader,
      AppEventReporter card,
      GemiusPrismController order,
      StringResolver confirm) {
    return new PlusBillPaymentViewModel(paymentUseCase, loader, card, order, confirm);
  }
}
