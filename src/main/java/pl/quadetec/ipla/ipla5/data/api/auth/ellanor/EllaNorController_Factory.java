/*
 * Supplies EllaNorController instances for dependency injection, taking the AuthApi from a
 * Provider when an instance is built rather than when the factory is made.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.ellanor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;

/**
 * Builds a new EllaNorController on every get(). Nothing here caches, so each caller gets a
 * fresh instance.
 */
public final class EllaNorController_Factory
    implements Factory<EllaNorController> {
  /**
   * Held unresolved, and get() is called on it once for each controller built.
   */
  private final Provider<AuthApi> authApiProvider;

  public EllaNorController_Factory(Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  @Override
  public EllaNorController get() {
    return provideInstance(authApiProvider);
  }

  public static EllaNorController_Factory create(
      Provider<AuthApi> authApiProvider) {
    return new EllaNorController_Factory(authApiProvider);
  }

  /**
   * Skips the Provider for callers that already hold an AuthApi.
   */
  public static EllaNorController newEllaNorController(
      AuthApi authApi) {
    return new EllaNorController(authApi);
  }

  public static EllaNorController provideInstance(
      Provider<AuthApi> authApiProvider) {
    return new EllaNorController(authApiProvider.get());
  }
}
