/*
 * Builds EllaNorInteractor objects from a controller provider and a string-resolver provider.
 * get() forwards both providers to the static provideInstance, which resolves them and calls the
 * constructor. create wraps the constructor for generated code, and newEllaNorInteractor builds
 * from objects already in hand.
 */
package app.ellanor;

import dagger.internal.Factory;

import app.strings.StringResolver;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.EllaNorController;

/**
 * Dagger factory for EllaNorInteractor; it holds providers, not instances, so dependencies
 * are resolved only when an interactor is built.
 */
public final class EllaNorInteractorFactory implements Factory<EllaNorInteractor> {
  private final Provider<EllaNorController> ellaNorControllerProvider;

  /**
   * Holds a provider of the StringResolver that the interactor keeps in its own resourceProvider
   * field.
   */
  private final Provider<StringResolver> resourceProviderProvider;

  public EllaNorInteractorFactory(
      Provider<EllaNorController> ellaNorControllerProvider,
      Provider<StringResolver> resourceProviderProvider) {
    this.ellaNorControllerProvider = ellaNorControllerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public EllaNorInteractor get() {
    // Each call produces a new interactor built from freshly resolved dependencies.
    return provideInstance(ellaNorControllerProvider, resourceProviderProvider);
  }

  public static EllaNorInteractorFactory create(
      Provider<EllaNorController> ellaNorControllerProvider,
      Provider<StringResolver> resourceProviderProvider) {
    // Builds no interactor and checks no argument; a null provider shows up only when get() is
    // called.
    return new EllaNorInteractorFactory(
        ellaNorControllerProvider, resourceProviderProvider);
  }

  public static EllaNorInteractor provideInstance(
      Provider<EllaNorController> ellaNorControllerProvider,
      Provider<StringResolver> resourceProviderProvider) {
    // The controller is resolved before the string resolver, matching the constructor's parameter
    // order.
    return new EllaNorInteractor(
        ellaNorControllerProvider.get(), resourceProviderProvider.get());
  }

  public static EllaNorInteractor newEllaNorInteractor(
      EllaNorController ellaNorController, StringResolver resourceProvider) {
    return new EllaNorInteractor(ellaNorController, resourceProvider);
  }
}
