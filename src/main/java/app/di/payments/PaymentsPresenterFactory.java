/*
 * Builds a BundleStateUpdater for Dagger from a PaymentsController provider and a StringResolver
 * provider. get delegates to provideInstance, which draws one value from each provider per call.
 * Every get therefore returns a new updater, and shared dependencies come only from how the
 * providers are scoped. create wraps given providers in a new factory.
 */
package app.di.payments;

import dagger.internal.Factory;

import app.strings.StringResolver;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;

import javax.inject.Provider;

public final class PaymentsPresenterFactory implements Factory<BundleStateUpdater> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<StringResolver> dependencyProvider;

  public PaymentsPresenterFactory(Provider<PaymentsController> paymentsControllerProvider, Provider<StringResolver> dependencyProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public BundleStateUpdater get() {
    return provideInstance(paymentsControllerProvider, dependencyProvider);
  }

  public static PaymentsPresenterFactory create(
      Provider<PaymentsController> paymentsControllerProvider, Provider<StringResolver> dependencyProvider) {
    return new PaymentsPresenterFactory(paymentsControllerProvider, dependencyProvider);
  }

  /**
   * Providers are read in argument order, controller before resolver, on each call.
   */
  public static BundleStateUpdater provideInstance(
      Provider<PaymentsController> paymentsControllerProvider, Provider<StringResolver> dependencyProvider) {
    return new BundleStateUpdater(paymentsControllerProvider.get(), dependencyProvider.get());
  }

  /**
   * For callers that already hold the values; the parameter named dependencyProvider here is a
   * StringResolver itself, not a provider.
   */
  public static BundleStateUpdater newInstance(
      PaymentsController paymentsController, StringResolver dependencyProvider) {
    return new BundleStateUpdater(paymentsController, dependencyProvider);
  }
}
