/*
 * Produces RulesController objects for injection. create stores an AuthApi provider, and each get
 * call takes a fresh value from it and forwards it to newInstance, which calls the constructor, so
 * nothing is cached in this factory.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.rules;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;

public final class RulesController_Factory implements Factory<RulesController> {
  public final Provider<AuthApi> authApiProvider;

  public RulesController_Factory(Provider<AuthApi> authApiProvider) {
    this.authApiProvider = authApiProvider;
  }

  @Override
  public RulesController get() {
    return newInstance(authApiProvider.get());
  }

  public static RulesController_Factory create(Provider<AuthApi> authApiProvider) {
    return new RulesController_Factory(authApiProvider);
  }

  public static RulesController newInstance(AuthApi authApi) {
    return new RulesController(authApi);
  }
}
