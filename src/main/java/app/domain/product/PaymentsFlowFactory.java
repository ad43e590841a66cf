/*
 * Builds this package's BundleRepository for dependency injection from a payments controller, a
 * product controller, a separate payments-layer BundleRepository and a ProductMapper. get() hands
 * the four stored providers to the static provideInstance, which calls each provider once and
 * passes the results to the constructor. create wraps the constructor, and newPaymentsFlow builds
 * the repository straight from resolved objects. Nothing is cached, so every get() returns a new
 * repository.
 */
package app.domain.product;

import app.product.mapper.ProductMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentsFlowFactory implements Factory<BundleRepository> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<ProductController> productControllerProvider;

  /**
   * Written with its full name because the type this factory builds is also called
   * BundleRepository and lives in this package; the simple name would resolve to that type
   * instead.
   */
  private final Provider<app.di.payments.BundleRepository>
      paymentsUseCaseProvider;

  private final Provider<ProductMapper> productUseCaseProvider;

  public PaymentsFlowFactory(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductController> productControllerProvider,
      Provider<app.di.payments.BundleRepository>
          paymentsUseCaseProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.productControllerProvider = productControllerProvider;
    this.paymentsUseCaseProvider = paymentsUseCaseProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public BundleRepository get() {
    // The argument order must match provideInstance's parameters, which mirror the constructor:
    // payments controller first, then product controller.
    return provideInstance(
        paymentsControllerProvider,
        productControllerProvider,
        paymentsUseCaseProvider,
        productUseCaseProvider);
  }

  public static PaymentsFlowFactory create(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductController> productControllerProvider,
      Provider<app.di.payments.BundleRepository>
          paymentsUseCaseProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    return new PaymentsFlowFactory(
        paymentsControllerProvider,
        productControllerProvider,
        paymentsUseCaseProvider,
        productUseCaseProvider);
  }

  /**
   * Each provider's get() runs once per call, in parameter order; an exception from any of them
   * ends construction before the constructor runs.
   */
  public static BundleRepository provideInstance(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductController> productControllerProvider,
      Provider<app.di.payments.BundleRepository>
          paymentsUseCaseProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    return new BundleRepository(
        paymentsControllerProvider.get(),
        productControllerProvider.get(),
        paymentsUseCaseProvider.get(),
        productUseCaseProvider.get());
  }

  /**
   * Takes resolved dependencies directly, so no provider lookup happens; the two BundleRepository
   * types are told apart only by their package.
   */
  public static BundleRepository newPaymentsFlow(
      PaymentsController paymentsController,
      ProductController productController,
      app.di.payments.BundleRepository paymentsUseCase,
      ProductMapper productUseCase) {
    return new BundleRepository(
        paymentsController, productController, paymentsUseCase, productUseCase);
  }
}
