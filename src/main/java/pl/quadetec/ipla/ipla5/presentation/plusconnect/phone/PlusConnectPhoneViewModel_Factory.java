/*
 * Builds PlusConnectPhoneViewModel instances for dependency injection from three providers. get
 * delegates to newInstance, which takes a value from each provider on every call, so whether the
 * view models share dependencies depends on those providers. provideInstance builds from ready
 * values instead, for callers that already hold them.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.phone;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.ellanor.EllaNorInteractor;
import app.strings.StringResolver;
import app.core.error.ErrorController;

public final class PlusConnectPhoneViewModel_Factory implements Factory<PlusConnectPhoneViewModel> {
  private final Provider<EllaNorInteractor> connectUseCaseProvider;

  private final Provider<StringResolver> resourceProviderProvider;

  private final Provider<ErrorController> errorMapperProvider;

  public PlusConnectPhoneViewModel_Factory(
      Provider<EllaNorInteractor> connectUseCaseProvider,
      Provider<StringResolver> resourceProviderProvider,
      Provider<ErrorController> errorMapperProvider) {
    this.connectUseCaseProvider = connectUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public PlusConnectPhoneViewModel get() {
    // Every call builds a new view model; no instance is cached here.
    return newInstance(connectUseCaseProvider, resourceProviderProvider, errorMapperProvider);
  }

  public static PlusConnectPhoneViewModel_Factory create(
      Provider<EllaNorInteractor> connectUseCaseProvider,
      Provider<StringResolver> resourceProviderProvider,
      Provider<ErrorController> errorMapperProvider) {
    return new PlusConnectPhoneViewModel_Factory(connectUseCaseProvider, resourceProviderProvider, errorMapperProvider);
  }

  public static PlusConnectPhoneViewModel newInstance(
      Provider<EllaNorInteractor> connectUseCaseProvider,
      Provider<StringResolver> resourceProviderProvider,
      Provider<ErrorController> errorMapperProvider) {
    // Arguments must follow the constructor order: use case, string resolver, error controller.
    return new PlusConnectPhoneViewModel(connectUseCaseProvider.get(), resourceProviderProvider.get(), errorMapperProvider.get());
  }

  /**
   * The parameter names end in Provider, but they hold plain instances, and no get call happens
   * here.
   */
  public static PlusConnectPhoneViewModel provideInstance(
      EllaNorInteractor connectUseCaseProvider, StringResolver resourceProviderProvider,
      ErrorController errorMapperProvider) {
    return new PlusConnectPhoneViewModel(connectUseCaseProvider, resourceProviderProvider, errorMapperProvider);
  }
}
