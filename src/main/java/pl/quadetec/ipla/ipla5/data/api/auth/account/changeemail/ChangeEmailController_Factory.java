/*
 * Builds ChangeEmailController objects for the Dagger graph. Each get call asks the stored AuthApi
 * provider for a value and passes it to newInstance, which only calls the constructor, so this
 * factory keeps no controller of its own. create wraps a provider in a new factory, and
 * newInstance lets callers that already hold an AuthApi skip the provider.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;

public final class ChangeEmailController_Factory implements Factory<ChangeEmailController> {
  public final Provider<AuthApi> authApiProvider;

  public ChangeEmailController_Factory(Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  @Override
  public ChangeEmailController get() {
    return newInstance(authApiProvider.get());
  }

  public static ChangeEmailController_Factory create(Provider<AuthApi> authApiProvider) {
    return new ChangeEmailController_Factory(authApiProvider);
  }

  public static ChangeEmailController newInstance(AuthApi authApi) {
    return new ChangeEmailController(authApi);
  }
}
