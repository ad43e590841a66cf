/*
 * Builds ProductRepository objects for dependency injection by pulling a product controller, an
 * access controller, a ProductAccessMapper, a payments controller and a ProductMapper from their
 * providers and handing them to the repository constructor in that fixed order. The instance
 * method get() and the static provideInstance share one construction path, so each call resolves
 * all five providers at the moment of the call rather than when the factory is made.
 * newDrmPresenter skips providers and takes objects the caller already holds. The factory keeps no
 * built repository, so every get() constructs a new one; whether the dependencies inside are
 * shared depends on the providers passed in.
 */
package app.domain.product;

import app.product.mapper.ProductAccessMapper;
import app.product.mapper.ProductMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class DrmPresenterFactory implements Factory<ProductRepository> {
  /**
   * Providers rather than instances are stored, so each dependency is looked up again for every
   * repository that get() builds.
   */
  private final Provider<ProductController> productControllerProvider;

  private final Provider<AccessController> accessControllerProvider;

  private final Provider<ProductAccessMapper> drmUseCaseProvider;

  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<ProductMapper> productUseCaseProvider;

  public DrmPresenterFactory(
      Provider<ProductController> productControllerProvider,
      Provider<AccessController> accessControllerProvider,
      Provider<ProductAccessMapper> drmUseCaseProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    this.productControllerProvider = productControllerProvider;
    this.accessControllerProvider = accessControllerProvider;
    this.drmUseCaseProvider = drmUseCaseProvider;
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public ProductRepository get() {
    // Delegates to the static provideInstance so the instance path and the static path cannot
    // drift apart in argument order.
    return provideInstance(
        productControllerProvider,
        accessControllerProvider,
        drmUseCaseProvider,
        paymentsControllerProvider,
        productUseCaseProvider);
  }

  /**
   * Only wraps the constructor and checks nothing; a null provider is accepted here and fails with
   * a NullPointerException on the first get().
   */
  public static DrmPresenterFactory create(
      Provider<ProductController> productControllerProvider,
      Provider<AccessController> accessControllerProvider,
      Provider<ProductAccessMapper> drmUseCaseProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    return new DrmPresenterFactory(
        productControllerProvider,
        accessControllerProvider,
        drmUseCaseProvider,
        paymentsControllerProvider,
        productUseCaseProvider);
  }

  /**
   * Resolves the providers in parameter order; if one of them throws, the later ones are not
   * called and no repository is created.
   */
  public static ProductRepository provideInstance(
      Provider<ProductController> productControllerProvider,
      Provider<AccessController> accessControllerProvider,
      Provider<ProductAccessMapper> drmUseCaseProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    return new ProductRepository(
        productControllerProvider.get(),
        accessControllerProvider.get(),
        drmUseCaseProvider.get(),
        paymentsControllerProvider.get(),
        productUseCaseProvider.get());
  }

  /**
   * For callers that already hold the five dependencies; the arguments must follow the same order
   * as the ProductRepository constructor.
   */
  public static ProductRepository newDrmPresenter(
      ProductController productController,
      AccessController accessController,
      ProductAccessMapper drmUseCase,
      PaymentsController paymentsController,
      ProductMapper productUseCase) {
    return new ProductRepository(
        productController, accessController, drmUseCase, paymentsController, productUseCase);
  }
}
