/*
 * Builds MyPurchaseViewModel instances for dependency injection from three providers, supplying a
 * BundleRepository, an ErrorController and an AppEventReporter. get() hands the stored providers
 * to createInstance, which pulls one value from each and calls the view model constructor, so
 * every get() call creates a new view model. newInstance skips the providers for callers that
 * already hold the three dependencies.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase;

import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.domain.product.BundleRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchaseViewModelFactory implements Factory<MyPurchaseViewModel> {

  private final Provider<BundleRepository> purchaseRepositoryProvider;
  /**
   * Despite its name, this provider supplies the ErrorController, the constructor's second
   * argument.
   */
  private final Provider<ErrorController> productUseCaseProvider;
  /**
   * Despite its name, this provider supplies the AppEventReporter, the constructor's third
   * argument.
   */
  private final Provider<AppEventReporter> purchaseUseCaseProvider;

  public MyPurchaseViewModelFactory(
      Provider<BundleRepository> purchaseRepositoryProvider,
      Provider<ErrorController> productUseCaseProvider,
      Provider<AppEventReporter> purchaseUseCaseProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.productUseCaseProvider = productUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
  }

  @Override
  public MyPurchaseViewModel get() {
    return createInstance(purchaseRepositoryProvider, productUseCaseProvider, purchaseUseCaseProvider);
  }

  public static MyPurchaseViewModelFactory create(
      Provider<BundleRepository> purchaseRepositoryProvider,
      Provider<ErrorController> productUseCaseProvider,
      Provider<AppEventReporter> purchaseUseCaseProvider) {
    return new MyPurchaseViewModelFactory(purchaseRepositoryProvider, productUseCaseProvider, purchaseUseCaseProvider);
  }

  public static MyPurchaseViewModel createInstance(Provider<BundleRepository> purchaseRepositoryProvider,
      Provider<ErrorController> productUseCaseProvider,
      Provider<AppEventReporter> purchaseUseCaseProvider) {
    // The providers are queried in constructor order: repository, error controller, event
    // reporter.
    return new MyPurchaseViewModel(purchaseRepositoryProvider.get(), productUseCaseProvider.get(), purchaseUseCaseProvider.get());
  }

  /**
   * No provider is touched here; the arguments go straight to the constructor in the same order.
   */
  public static MyPurchaseViewModel newInstance(BundleRepository repository, ErrorController productRepository,
      AppEventReporter recommendationReporter) {
    return new MyPurchaseViewModel(repository, productRepository, recommendationReporter);
  }
}
