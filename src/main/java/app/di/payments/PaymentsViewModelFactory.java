/*
 * Builds a BundleRepository for Dagger from three providers: a product controller, a payments
 * controller and a BundleMapper. get forwards the stored providers to provideInstance, which calls
 * get on each once per request and constructs a new repository. newInstance takes ready values,
 * and create wraps providers in a new factory. Nothing is cached here, so any sharing depends only
 * on how the providers are scoped.
 */
package app.di.payments;

import dagger.internal.Factory;

import app.product.mapper.BundleMapper;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

import javax.inject.Provider;

/**
 * Argument order is product controller, payments controller, then BundleMapper, and must match the
 * BundleRepository constructor.
 */
public final class PaymentsViewModelFactory implements Factory<BundleRepository> {
  private final Provider<ProductController> productControllerProvider;

  private final Provider<PaymentsController> paymentsControllerProvider;

  /**
   * Supplies the BundleMapper passed as the repository's third constructor argument.
   */
  private final Provider<BundleMapper> interactorProvider;

  public PaymentsViewModelFactory(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<BundleMapper> interactorProvider) {
    this.productControllerProvider = productControllerProvider;
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public BundleRepository get() {
    return provideInstance(productControllerProvider, paymentsControllerProvider, interactorProvider);
  }

  public static PaymentsViewModelFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<BundleMapper> interactorProvider) {
    return new PaymentsViewModelFactory(productControllerProvider, paymentsControllerProvider, interactorProvider);
  }

  public static BundleRepository provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<BundleMapper> interactorProvider) {
    // The three get calls run left to right, so the product controller provider is asked first; if
    // a provider throws, later ones are not called and no repository is built.
    return new BundleRepository(productControllerProvider.get(), paymentsControllerProvider.get(), interactorProvider.get());
  }

  public static BundleRepository newInstance(
      ProductController productController, PaymentsController paymentsController, BundleMapper interactor) {
    return new BundleRepository(productController, paymentsController, interactor);
  }
}
