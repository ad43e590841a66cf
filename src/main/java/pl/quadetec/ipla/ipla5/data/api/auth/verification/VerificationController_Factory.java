/*
 * Supplies VerificationController instances for dependency injection, and get() builds a new one
 * on each call, so this factory does not itself apply the @Singleton scope declared on the
 * controller.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.verification;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;

public final class VerificationController_Factory
    implements Factory<VerificationController> {
  private final Provider<AuthApi> authApiProvider;

  public VerificationController_Factory(Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  @Override
  public VerificationController get() {
    // Delegates to provideInstance so that get() and the static path build controllers the same
    // way.
    return provideInstance(authApiProvider);
  }

  public static VerificationController_Factory create(
      Provider<AuthApi> authApiProvider) {
    return new VerificationController_Factory(authApiProvider);
  }

  /**
   * Static route for callers that already hold an AuthApi.
   */
  public static VerificationController newVerificationController(
      AuthApi authApi) {
    return new VerificationController(authApi);
  }

  public static VerificationController provideInstance(
      Provider<AuthApi> authApiProvider) {
    return new VerificationController(authApiProvider.get());
  }
}
