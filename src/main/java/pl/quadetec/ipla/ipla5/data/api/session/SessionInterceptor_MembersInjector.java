/*
 * Performs field injection for SessionInterceptor: injectMembers takes a Gson from the held
 * provider and writes it into the interceptor's gson field through injectGson. The interceptor
 * must already exist, and its gson field stays unset until this runs.
 */
package pl.quadetec.ipla.ipla5.data.api.session;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionInterceptor_MembersInjector
    implements MembersInjector<SessionInterceptor> {
  public final Provider<Gson> gsonProvider;

  public SessionInterceptor_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SessionInterceptor> create(Provider<Gson> gsonProvider) {
    return new SessionInterceptor_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(SessionInterceptor instance) {
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Assigns the field directly, so the value given here replaces any Gson already set on the
   * instance.
   */
  public static void injectGson(SessionInterceptor instance, Gson gson) {
    instance.gson = gson;
  }
}
