/*
 * Supplies SessionApi from ApiServiceModule.provideSessionApi. It takes only three providers:
 * Gson, OkHttpClient and SessionPrefsRepository, resolved in that order by proxySessionApi. This
 * matches the module method, which takes no SessionController. provideSessionApi then calls the
 * module and rejects null. Nothing is cached here, so each get() resolves the providers and calls
 * the module again.
 */
package app.di.module;

import pl.quadetec.ipla.ipla5.data.api.session.SessionApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class SessionApiFactory implements Factory<SessionApi> {
  /**
   * This is an instance field because provideSessionApi is not static on the module.
   */
  private final ApiServiceModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionPrefsRepository> prefsRepositoryProvider;

  public SessionApiFactory(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public SessionApi get() {
    return proxySessionApi(module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider);
  }

  public static SessionApiFactory create(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider) {
    return new SessionApiFactory(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider);
  }

  public static SessionApi proxySessionApi(
      ApiServiceModule instance,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider) {
    // An exception from any provider is thrown from get() before the module is called.
    return provideSessionApi(
        instance, gsonProvider.get(), okHttpClientProvider.get(), prefsRepositoryProvider.get());
  }

  public static SessionApi provideSessionApi(
      ApiServiceModule instance,
      Gson gson,
      OkHttpClient okHttpClient,
      SessionPrefsRepository prefs) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSessionApi(gson, okHttpClient, prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
