/*
 * Builds PacketRepository objects for dependency injection from an access controller, a product
 * controller, a payments controller and a ProductMapper. get() forwards the stored providers to
 * the static provideInstance, which resolves each one and calls the constructor. The static create
 * and newPaymentsPresenter give generated code two entry points: one that keeps providers for
 * later resolution and one that takes finished objects. Each get() constructs a fresh repository,
 * because nothing is stored between calls.
 */
package app.domain.product;

import app.product.mapper.ProductMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

public final class PaymentsPresenterFactory implements Factory<PacketRepository> {
  /**
   * The access controller comes first here, unlike DrmPresenterFactory, which puts the product
   * controller first; the field order follows PacketRepository's constructor.
   */
  private final Provider<AccessController> accessControllerProvider;

  private final Provider<ProductController> productControllerProvider;

  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<ProductMapper> productUseCaseProvider;

  public PaymentsPresenterFactory(
      Provider<AccessController> accessControllerProvider,
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    this.accessControllerProvider = accessControllerProvider;
    this.productControllerProvider = productControllerProvider;
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public PacketRepository get() {
    // Passes the providers in the same order as provideInstance's parameters; the four types are
    // all different, so a swap would not compile.
    return provideInstance(
        accessControllerProvider,
        productControllerProvider,
        paymentsControllerProvider,
        productUseCaseProvider);
  }

  public static PaymentsPresenterFactory create(
      Provider<AccessController> accessControllerProvider,
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    // Keeps the providers without resolving them, so building this factory triggers no dependency
    // lookups.
    return new PaymentsPresenterFactory(
        accessControllerProvider,
        productControllerProvider,
        paymentsControllerProvider,
        productUseCaseProvider);
  }

  public static PacketRepository provideInstance(
      Provider<AccessController> accessControllerProvider,
      Provider<ProductController> productControllerProvider,
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<ProductMapper> productUseCaseProvider) {
    // Resolves all four dependencies at the moment of the call; a provider that returns a new
    // object each time yields a repository with its own controllers.
    return new PacketRepository(
        accessControllerProvider.get(),
        productControllerProvider.get(),
        paymentsControllerProvider.get(),
        productUseCaseProvider.get());
  }

  /**
   * Builds the repository from objects already in hand, with no provider indirection.
   */
  public static PacketRepository newPaymentsPresenter(
      AccessController accessController,
      ProductController productController,
      PaymentsController paymentsController,
      ProductMapper productUseCase) {
    return new PacketRepository(
        accessController, productController, paymentsController, productUseCase);
  }
}
