/*
 * Builds PaymentProductRepository objects from three providers: a ProductController, a
 * PaymentsController and a ProductMapper. create stores the providers in a new factory, get
 * delegates to provideInstance, and provideInstance resolves the three providers in declaration
 * order and calls the constructor with them. newProductCheckout performs the same construction
 * when the caller already has the three dependencies.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.product.mapper.ProductMapper;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class ProductCheckoutFactory implements Factory<PaymentProductRepository> {
  private final Provider<ProductController> productControllerProvider;

  private final Provider<PaymentsController> paymentsControllerProvider;

  /**
   * Supplies the ProductMapper passed as the repository's third constructor argument.
   */
  private final Provider<ProductMapper> productOptionsProvider;

  public ProductCheckoutFactory(Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productOptionsProvider) {
    this.productControllerProvider = productControllerProvider;
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.productOptionsProvider = productOptionsProvider;
  }

  /**
   * Each call constructs a new PaymentProductRepository and resolves all three providers again.
   */
  @Override
  public PaymentProductRepository get() {
    return provideInstance(productControllerProvider, paymentsControllerProvider, productOptionsProvider);
  }

  public static ProductCheckoutFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productOptionsProvider) {
    return new ProductCheckoutFactory(productControllerProvider, paymentsControllerProvider, productOptionsProvider);
  }

  public static PaymentProductRepository provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productOptionsProvider) {
    return new PaymentProductRepository(productControllerProvider.get(), paymentsControllerProvider.get(), productOptionsProvider.get());
  }

  /**
   * Lets callers outside the provider graph build the repository with explicit arguments, in the
   * order product controller, payments controller, mapper.
   */
  public static PaymentProductRepository newProductCheckout(
      ProductController productController, PaymentsController paymentsController,
      ProductMapper productMapper) {
    return new PaymentProductRepository(productController, paymentsController, productMapper);
  }
}
