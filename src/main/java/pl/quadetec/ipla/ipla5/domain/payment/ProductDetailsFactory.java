/*
 * Creates ProductRepository objects from a ProductController provider and a ProductMapper
 * provider. get delegates to provideInstance, which resolves the controller and then the mapper
 * and passes them to the constructor. create wraps the providers in a new factory, and
 * newProductDetails builds the repository from already resolved values.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.product.mapper.ProductMapper;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;

public final class ProductDetailsFactory implements Factory<ProductRepository> {
  private final Provider<ProductController> productControllerProvider;

  /**
   * Supplies the mapper given to ProductRepository as its second constructor argument.
   */
  private final Provider<ProductMapper> productOptionsProvider;

  public ProductDetailsFactory(Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productOptionsProvider) {
    this.productControllerProvider = productControllerProvider;
    this.productOptionsProvider = productOptionsProvider;
  }

  /**
   * Returns a newly constructed ProductRepository on every call; the factory holds no instance of
   * its own.
   */
  @Override
  public ProductRepository get() {
    return provideInstance(productControllerProvider, productOptionsProvider);
  }

  public static ProductDetailsFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productOptionsProvider) {
    return new ProductDetailsFactory(productControllerProvider, productOptionsProvider);
  }

  public static ProductRepository provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productOptionsProvider) {
    return new ProductRepository(productControllerProvider.get(), productOptionsProvider.get());
  }

  public static ProductRepository newProductDetails(ProductController productController,
      ProductMapper productMapper) {
    return new ProductRepository(productController, productMapper);
  }
}
