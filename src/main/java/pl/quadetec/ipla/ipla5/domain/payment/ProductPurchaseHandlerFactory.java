/*
 * Builds OrderSummaryInteractor objects from three providers: a ProductController, a ProductMapper
 * and an OfferMapper. create stores them in a new factory, get delegates to provideInstance, and
 * provideInstance resolves the providers in that order and passes the values to the constructor.
 * newProductPurchaseHandler does the same construction from dependencies the caller already holds.
 */
package pl.quadetec.ipla.ipla5.domain.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.product.mapper.OfferMapper;
import app.product.mapper.ProductMapper;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;

public final class ProductPurchaseHandlerFactory implements Factory<OrderSummaryInteractor> {
  private final Provider<ProductController> productControllerProvider;

  private final Provider<ProductMapper> productOptionsProvider;

  /**
   * Supplies the OfferMapper, which goes to the interactor as its third constructor argument.
   */
  private final Provider<OfferMapper> productSettingsProvider;

  public ProductPurchaseHandlerFactory(Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productOptionsProvider,
      Provider<OfferMapper> productSettingsProvider) {
    this.productControllerProvider = productControllerProvider;
    this.productOptionsProvider = productOptionsProvider;
    this.productSettingsProvider = productSettingsProvider;
  }

  /**
   * Every call resolves all three providers and constructs a new OrderSummaryInteractor; nothing
   * is reused between calls.
   */
  @Override
  public OrderSummaryInteractor get() {
    return provideInstance(productControllerProvider, productOptionsProvider, productSettingsProvider);
  }

  public static ProductPurchaseHandlerFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productOptionsProvider,
      Provider<OfferMapper> productSettingsProvider) {
    return new ProductPurchaseHandlerFactory(productControllerProvider, productOptionsProvider, productSettingsProvider);
  }

  /**
   * Provider values are read left to right, so the controller is resolved before either mapper,
   * and a throwing provider stops the later ones from being read.
   */
  public static OrderSummaryInteractor provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<ProductMapper> productOptionsProvider,
      Provider<OfferMapper> productSettingsProvider) {
    return new OrderSummaryInteractor(productControllerProvider.get(), productOptionsProvider.get(), productSettingsProvider.get());
  }

  public static OrderSummaryInteractor newProductPurchaseHandler(
      ProductController productController, ProductMapper productMapper,
      OfferMapper offerMapper) {
    return new OrderSummaryInteractor(productController, productMapper, offerMapper);
  }
}
