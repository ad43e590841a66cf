/*
 * Builds RelatedProductsLoader objects for dependency injection from a product controller and a
 * ProductMapper. get() passes both providers to the static provideInstance, which resolves them
 * and calls the constructor. newProductViewModel does the same from objects already resolved. A
 * new loader comes back on each call.
 */
package app.domain.product;

import app.product.mapper.ProductMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;

public final class ProductViewModelFactory implements Factory<RelatedProductsLoader> {
  private final Provider<ProductController> productControllerProvider;

  private final Provider<ProductMapper> productUseCaseProvider;

  public ProductViewModelFactory(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    this.productControllerProvider = productControllerProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public RelatedProductsLoader get() {
    // Both providers are resolved at this moment, not when the factory was created.
    return provideInstance(productControllerProvider, productUseCaseProvider);
  }

  public static ProductViewModelFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    return new ProductViewModelFactory(productControllerProvider, productUseCaseProvider);
  }

  public static RelatedProductsLoader provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    // The product controller is resolved before the mapper; a failure in the first leaves the
    // second untouched.
    return new RelatedProductsLoader(
        productControllerProvider.get(), productUseCaseProvider.get());
  }

  public static RelatedProductsLoader newProductViewModel(
      ProductController productController, ProductMapper productUseCase) {
    return new RelatedProductsLoader(productController, productUseCase);
  }
}
