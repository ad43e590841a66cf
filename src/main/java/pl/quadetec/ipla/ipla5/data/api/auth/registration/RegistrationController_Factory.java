/*
 * Supplies RegistrationController objects to the Dagger graph. get draws an AuthApi from the held
 * provider on every call and builds a new controller from it through newInstance. No controller is
 * cached here, so any reuse depends on how the graph scopes the provider.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;

public final class RegistrationController_Factory implements Factory<RegistrationController> {
  public final Provider<AuthApi> authApiProvider;

  public RegistrationController_Factory(Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  @Override
  public RegistrationController get() {
    return newInstance(authApiProvider.get());
  }

  public static RegistrationController_Factory create(Provider<AuthApi> authApiProvider) {
    return new RegistrationController_Factory(authApiProvider);
  }

  public static RegistrationController newInstance(AuthApi authApi) {
    return new RegistrationController(authApi);
  }
}
