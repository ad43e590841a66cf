/*
 * Builds ProductLoader objects for dependency injection from a product controller, a payments
 * controller and a ProductMapper. get() hands its three providers to the static provideInstance,
 * which resolves each one and calls the ProductLoader constructor in the same order. create wraps
 * the constructor, and newProductList builds a loader straight from resolved objects. Every get()
 * returns a new loader.
 */
package app.domain.product;

import app.product.mapper.ProductMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class ProductListFactory implements Factory<ProductLoader> {
  private final Provider<ProductController> productControllerProvider;

  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<ProductMapper> productUseCaseProvider;

  public ProductListFactory(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    this.productControllerProvider = productControllerProvider;
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public ProductLoader get() {
    // Routed through the static method so that both construction paths share one argument order.
    return provideInstance(
        productControllerProvider, paymentsControllerProvider, productUseCaseProvider);
  }

  public static ProductListFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    return new ProductListFactory(
        productControllerProvider, paymentsControllerProvider, productUseCaseProvider);
  }

  public static ProductLoader provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    // Each provider is asked once per loader; any exception it throws reaches the caller of get().
    return new ProductLoader(
        productControllerProvider.get(),
        paymentsControllerProvider.get(),
        productUseCaseProvider.get());
  }

  /**
   * Builds the loader from dependencies the caller already holds, with no provider lookups.
   */
  public static ProductLoader newProductList(
      ProductController productController,
      PaymentsController paymentsController,
      ProductMapper productUseCase) {
    return new ProductLoader(productController, paymentsController, productUseCase);
  }
}
