/*
 * Dagger factory that builds PlusConnectCodeViewModel from three providers. Each call to get
 * resolves every provider and constructs a new view model. create only stores the providers. The
 * static provideInstance and newPlusConnectCodeViewModel build the view model the same way, for
 * callers that hold providers or dependencies that are already resolved.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.code;

import dagger.internal.Factory;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.ellanor.EllaNorInteractor;

import javax.inject.Provider;

public final class PlusConnectCodeViewModel_Factory implements Factory<PlusConnectCodeViewModel> {
  private final Provider<EllaNorInteractor> plusConnectRepositoryProvider;

  private final Provider<StringResolver> resourceProviderProvider;

  private final Provider<ErrorController> errorMapperProvider;

  public PlusConnectCodeViewModel_Factory(
      Provider<EllaNorInteractor> plusConnectRepositoryProvider,
      Provider<StringResolver> resourceProviderProvider,
      Provider<ErrorController> errorMapperProvider) {
    this.plusConnectRepositoryProvider = plusConnectRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public PlusConnectCodeViewModel get() {
    // Delegates to the static path, so instance callers and static callers construct the view
    // model the same way.
    return provideInstance(plusConnectRepositoryProvider, resourceProviderProvider, errorMapperProvider);
  }

  public static PlusConnectCodeViewModel provideInstance(
      Provider<EllaNorInteractor> plusConnectRepositoryProvider,
      Provider<StringResolver> resourceProviderProvider,
      Provider<ErrorController> errorMapperProvider) {
    // Providers are resolved in constructor argument order: interactor, string resolver, error
    // controller.
    return new PlusConnectCodeViewModel(plusConnectRepositoryProvider.get(), resourceProviderProvider.get(), errorMapperProvider.get());
  }

  public static PlusConnectCodeViewModel_Factory create(
      Provider<EllaNorInteractor> plusConnectRepositoryProvider,
      Provider<StringResolver> resourceProviderProvider,
      Provider<ErrorController> errorMapperProvider) {
    // No provider is resolved here; dependencies are fetched only when get is called.
    return new PlusConnectCodeViewModel_Factory(plusConnectRepositoryProvider, resourceProviderProvider, errorMapperProvider);
  }

  /**
   * Proxies {@link PlusConnectCodeViewModel#PlusConnectCodeViewModel}
   */
  public static PlusConnectCodeViewModel newPlusConnectCodeViewModel(
      EllaNorInteractor plusConnectRepository, StringResolver resourceProvider,
      ErrorController errorMapper) {
    return new PlusConnectCodeViewModel(plusConnectRepository, resourceProvider, errorMapper);
  }
}
