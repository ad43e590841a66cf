/*
 * Creates PaymentProcessor objects from six providers: product controller, payments controller,
 * order status poller, error controller, app event reporter and string resolver. create stores
 * them in a new factory, get forwards all six to provideInstance, and provideInstance resolves
 * each in declaration order and passes the values to the PaymentProcessor constructor.
 * newPurchaseCoordinator builds the same object from dependencies already resolved, without
 * touching any provider.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;
import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.strings.StringResolver;

public final class PurchaseCoordinatorFactory implements Factory<PaymentProcessor> {
  private final Provider<ProductController> productControllerProvider;

  private final Provider<PaymentsController> paymentsControllerProvider;

  /**
   * Supplies the OrderStatusPoller passed as the processor's third constructor argument.
   */
  private final Provider<OrderStatusPoller> paymentOptionsProvider;

  private final Provider<ErrorController> errorControllerProvider;

  private final Provider<AppEventReporter> appEventReporterProvider;

  private final Provider<StringResolver> stringResolverProvider;

  public PurchaseCoordinatorFactory(Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<OrderStatusPoller> paymentOptionsProvider,
      Provider<ErrorController> errorControllerProvider,
      Provider<AppEventReporter> appEventReporterProvider,
      Provider<StringResolver> stringResolverProvider) {
    this.productControllerProvider = productControllerProvider;
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.paymentOptionsProvider = paymentOptionsProvider;
    this.errorControllerProvider = errorControllerProvider;
    this.appEventReporterProvider = appEventReporterProvider;
    this.stringResolverProvider = stringResolverProvider;
  }

  /**
   * Each call queries all six providers and builds a new PaymentProcessor, so two calls never
   * share an instance created here; the providers themselves may still return shared dependencies.
   */
  @Override
  public PaymentProcessor get() {
    return provideInstance(productControllerProvider, paymentsControllerProvider, paymentOptionsProvider, errorControllerProvider, appEventReporterProvider, stringResolverProvider);
  }

  public static PurchaseCoordinatorFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<OrderStatusPoller> paymentOptionsProvider,
      Provider<ErrorController> errorControllerProvider,
      Provider<AppEventReporter> appEventReporterProvider,
      Provider<StringResolver> stringResolverProvider) {
    return new PurchaseCoordinatorFactory(productControllerProvider, paymentsControllerProvider, paymentOptionsProvider, errorControllerProvider, appEventReporterProvider, stringResolverProvider);
  }

  /**
   * Arguments are evaluated left to right, so the providers are queried in the order product
   * controller, payments controller, poller, error controller, event reporter, string resolver. A
   * provider that throws stops construction before any later provider is queried.
   */
  public static PaymentProcessor provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<OrderStatusPoller> paymentOptionsProvider,
      Provider<ErrorController> errorControllerProvider,
      Provider<AppEventReporter> appEventReporterProvider,
      Provider<StringResolver> stringResolverProvider) {
    return new PaymentProcessor(productControllerProvider.get(), paymentsControllerProvider.get(), paymentOptionsProvider.get(), errorControllerProvider.get(), appEventReporterProvider.get(), stringResolverProvider.get());
  }

  /**
   * Takes the six dependencies in the same order as provideInstance, so the two construction paths
   * produce the same wiring for the same inputs.
   */
  public static PaymentProcessor newPurchaseCoordinator(
      ProductController productController, PaymentsController paymentsController,
      OrderStatusPoller orderStatusPoller, ErrorController errorController,
      AppEventReporter appEventReporter, StringResolver stringResolver) {
    return new PaymentProcessor(productController, paymentsController, orderStatusPoller, errorController, appEventReporter, stringResolver);
  }
}
