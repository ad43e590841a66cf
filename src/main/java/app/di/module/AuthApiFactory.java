/*
 * Supplies AuthApi by calling ApiServiceModule.provideAuthApi with four dependencies taken from
 * providers. get() goes through proxyAuthApi, which calls get() on each provider in the order
 * Gson, OkHttpClient, SessionPrefsRepository, SessionController. It then calls provideAuthApi,
 * which invokes the module and checks the result for null. The factory stores providers, not
 * values, and keeps no result, so each get() resolves the dependencies again and asks the module
 * again.
 */
package app.di.module;

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AuthApiFactory implements Factory<AuthApi> {
  /**
   * This holds the module instance because provideAuthApi is not static on ApiServiceModule, which
   * is why every static helper here takes it as a parameter.
   */
  private final ApiServiceModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionPrefsRepository> prefsRepositoryProvider;

  private final Provider<SessionController> controllerProvider;

  public AuthApiFactory(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public AuthApi get() {
    return proxyAuthApi(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static AuthApiFactory create(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    return new AuthApiFactory(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static AuthApi proxyAuthApi(
      ApiServiceModule instance,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    // All four providers are resolved before the module runs, so an exception from any of them
    // comes out of get() and no client is built.
    return provideAuthApi(
        instance,
        gsonProvider.get(),
        okHttpClientProvider.get(),
        prefsRepositoryProvider.get(),
        controllerProvider.get());
  }

  public static AuthApi provideAuthApi(
      ApiServiceModule instance,
      Gson gson,
      OkHttpClient okHttpClient,
      SessionPrefsRepository prefs,
      SessionController controller) {
    // A null return from the module becomes a NullPointerException with this message instead of a
    // null AuthApi being injected.
    return Preconditions.checkNotNull(
        instance.provideAuthApi(gson, okHttpClient, prefs, controller),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
