/*
 * Supplies NavigationApi by delegating to ApiServiceModule.provideNavigationApi. get() calls
 * proxyNavigationApi, which resolves four providers in the order Gson, OkHttpClient,
 * SessionPrefsRepository, SessionController. It then calls provideNavigationApi, which invokes the
 * module and fails on a null result. The factory keeps providers rather than resolved values and
 * caches nothing, so every get() repeats the resolution and the module call.
 */
package app.di.module;

import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NavigationApiFactory implements Factory<NavigationApi> {
  /**
   * This is an instance field because provideNavigationApi is not static, so each static helper
   * below receives the module as its first argument.
   */
  private final ApiServiceModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionPrefsRepository> prefsRepositoryProvider;

  private final Provider<SessionController> controllerProvider;

  public NavigationApiFactory(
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
  public NavigationApi get() {
    return proxyNavigationApi(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static NavigationApiFactory create(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    return new NavigationApiFactory(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static NavigationApi proxyNavigationApi(
      ApiServiceModule instance,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    // Resolving the providers here means an exception from any of them propagates out of get()
    // before the client is built.
    return provideNavigationApi(
        instance,
        gsonProvider.get(),
        okHttpClientProvider.get(),
        prefsRepositoryProvider.get(),
        controllerProvider.get());
  }

  public static NavigationApi provideNavigationApi(
      ApiServiceModule instance,
      Gson gson,
      OkHttpClient okHttpClient,
      SessionPrefsRepository prefs,
      SessionController controller) {
    // checkNotNull turns a null from the module into a NullPointerException with the message
    // given, so callers never receive a null NavigationApi.
    return Preconditions.checkNotNull(
        instance.provideNavigationApi(gson, okHttpClient, prefs, controller),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
