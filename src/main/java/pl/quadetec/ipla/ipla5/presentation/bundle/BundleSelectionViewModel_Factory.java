/*
 * Builds BundleSelectionViewModel objects from four providers, supplying a BundleRepository, a
 * BundleStateUpdater, a StringResolver and an ErrorController. create stores the providers in a
 * new factory, get hands them to provideInstance, and provideInstance resolves each in that order
 * and passes the results to the view model constructor. newBundleSelectionViewModel builds the
 * view model from dependencies already resolved.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.di.payments.BundleRepository;
import app.di.payments.BundleStateUpdater;

public final class BundleSelectionViewModel_Factory implements Factory<BundleSelectionViewModel> {
  private final Provider<BundleRepository> bundleDataSourceProvider;

  private final Provider<BundleStateUpdater> bundleSettingsProvider;

  /**
   * Holds the StringResolver provider; its value is the view model's third constructor argument.
   */
  private final Provider<StringResolver> bundleRepositoryProvider;

  /**
   * Holds the ErrorController provider; its value is the fourth constructor argument.
   */
  private final Provider<ErrorController> productRepositoryProvider;

  public BundleSelectionViewModel_Factory(
      Provider<BundleRepository> bundleDataSourceProvider,
      Provider<BundleStateUpdater> bundleSettingsProvider,
      Provider<StringResolver> bundleRepositoryProvider,
      Provider<ErrorController> productRepositoryProvider) {
    this.bundleDataSourceProvider = bundleDataSourceProvider;
    this.bundleSettingsProvider = bundleSettingsProvider;
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  /**
   * A new BundleSelectionViewModel is constructed on each call; the factory keeps no reference to
   * earlier ones.
   */
  @Override
  public BundleSelectionViewModel get() {
    return provideInstance(bundleDataSourceProvider, bundleSettingsProvider, bundleRepositoryProvider, productRepositoryProvider);
  }

  public static BundleSelectionViewModel_Factory create(
      Provider<BundleRepository> bundleDataSourceProvider,
      Provider<BundleStateUpdater> bundleSettingsProvider,
      Provider<StringResolver> bundleRepositoryProvider,
      Provider<ErrorController> productRepositoryProvider) {
    return new BundleSelectionViewModel_Factory(bundleDataSourceProvider, bundleSettingsProvider, bundleRepositoryProvider, productRepositoryProvider);
  }

  /**
   * Providers are queried left to right, so if one throws, later ones are not read and no view
   * model is built.
   */
  public static BundleSelectionViewModel provideInstance(
      Provider<BundleRepository> bundleDataSourceProvider,
      Provider<BundleStateUpdater> bundleSettingsProvider,
      Provider<StringResolver> bundleRepositoryProvider,
      Provider<ErrorController> productRepositoryProvider) {
    return new BundleSelectionViewModel(bundleDataSourceProvider.get(), bundleSettingsProvider.get(), bundleRepositoryProvider.get(), productRepositoryProvider.get());
  }

  public static BundleSelectionViewModel newBundleSelectionViewModel(
      BundleRepository bundleDataSource, BundleStateUpdater bundleSettings,
      StringResolver bundleRepository, ErrorController productRepository) {
    return new BundleSelectionViewModel(bundleDataSource, bundleSettings, bundleRepository, productRepository);
  }
}
