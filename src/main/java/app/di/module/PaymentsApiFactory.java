/*
 * Supplies PaymentsApi by calling ApiServiceModule.providePaymentsApi. get() passes the module and
 * four providers to proxyPaymentsApi, which calls get() on Gson, OkHttpClient,
 * SessionPrefsRepository and SessionController, in that order. It then hands them to
 * providePaymentsApi, which invokes the module and rejects null. The factory holds providers only
 * and stores no result, so each get() resolves the dependencies and calls the module afresh.
 */
package app.di.module;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class PaymentsApiFactory implements Factory<PaymentsApi> {
  /**
   * This is kept as an instance because providePaymentsApi is an instance method, which is why the
   * static helpers take the module as a parameter.
   */
  private final ApiServiceModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionPrefsRepository> prefsRepositoryProvider;

  private final Provider<SessionController> controllerProvider;

  public PaymentsApiFactory(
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
  public PaymentsApi get() {
    return proxyPaymentsApi(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static PaymentsApiFactory create(
      ApiServiceModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    return new PaymentsApiFactory(
        module, gsonProvider, okHttpClientProvider, prefsRepositoryProvider, controllerProvider);
  }

  public static PaymentsApi proxyPaymentsApi(
      ApiServiceModule instance,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionPrefsRepository> prefsRepositoryProvider,
      Provider<SessionController> controllerProvider) {
    // Providers are resolved at this point, so if one throws, get() fails before the module builds
    // anything.
    return providePaymentsApi(
        instance,
        gsonProvider.get(),
        okHttpClientProvider.get(),
        prefsRepositoryProvider.get(),
        controllerProvider.get());
  }

  public static PaymentsApi providePaymentsApi(
      ApiServiceModule instance,
      Gson gson,
      OkHttpClient okHttpClient,
      SessionPrefsRepository prefs,
      SessionController controller) {
    // A null from the module is reported as a NullPointerException with this message instead of
    // being injected as a null PaymentsApi.
    return Preconditions.checkNotNull(
        instance.providePaymentsApi(gson, okHttpClient, prefs, controller),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
