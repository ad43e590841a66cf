/*
 * Supplies DrmApi from ApiServiceModule.provideDrmApi. get() hands the module and four providers
 * to proxyDrmApi, which resolves Gson, OkHttpClient, SessionPrefsRepository and SessionController,
 * in that order. It then passes them to provideDrmApi, which calls the module and rejects null.
 * Only providers are stored, so each get() fetches the dependencies again and calls the module
 * again, and no DrmApi is kept inside this factory.
 */
package app.di.module;

import pl.quadetec.ipla.ipla5.data.api.drm.DrmApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DrmApiFactory implements Factory<DrmApi> {
  /**
   * The module is held as an instance because provideDrmApi is an instance method, so the static
   * helpers need it passed in explicitly.
   */
  private final ApiServiceModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionPrefsRepository> prefsRepositoryProvider;

  private final Provider<SessionController> controllerProvider;

  public DrmApiFactory(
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
  public DrmApi get() {
    return proxyDrmApi(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static DrmApiFactory create(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    return new DrmApiFactory(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static DrmApi proxyDrmApi(
      ApiServiceModule instance,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    // The providers are resolved here, so a failure in any of them is thrown from get() before the
    // module is reached.
    return provideDrmApi(
        instance,
        gsonProvider.get(),
        okHttpClientProvider.get(),
        prefsRepositoryProvider.get(),
        controllerProvider.get());
  }

  public static DrmApi provideDrmApi(
      ApiServiceModule instance,
      Gson gson,
      OkHttpClient okHttpClient,
      SessionPrefsRepository prefs,
      SessionController controller) {
    // A null from the module raises a NullPointerException with this message rather than injecting
    // a null DrmApi.
    return Preconditions.checkNotNull(
        instance.provideDrmApi(gson, okHttpClient, prefs, controller),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
