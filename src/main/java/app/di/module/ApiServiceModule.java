/*
 * Builds the Retrofit JSON-RPC clients for the session, auth, DRM, navigation and payments
 * services. Every method resolves the same base address through ConfigurationManager and uses the
 * injected Gson and OkHttpClient. The methods differ only in the service name and controller given
 * to JsonRPCConverterFactory, and in the interface that Retrofit implements. Each client is a
 * singleton, so its Retrofit instance is built once per component and reused by every consumer.
 */
package app.di.module;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.ipla5.core.network.JsonRPCConverterFactory;
import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;
import pl.quadetec.ipla.ipla5.data.api.drm.DrmApi;
import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public class ApiServiceModule {

    /**
     * The address is never used directly: each builder passes it through
     * ConfigurationManager.resolveBackendUrl, so the URL actually requested depends on that
     * method.
     */
    private static final String BASE_URL = "https://b2c.service.example/rpc/";

    /**
     * These four names are the only values that distinguish the converters; the session and auth
     * clients both use "auth".
     */
    private static final String AUTH_SERVICE = "auth";
    private static final String DRM_SERVICE = "drm";
    private static final String NAVIGATION_SERVICE = "navigation";
    private static final String PAYMENTS_SERVICE = "payments";

    /**
     * The session client has no SessionController, so its converter receives null for it, the only
     * client built this way here.
     */
    @Provides
    @Singleton
    SessionApi provideSessionApi(Gson gson, OkHttpClient okHttpClient, SessionPrefsRepository prefs) {
        return new Retrofit.Builder()
            .baseUrl(ConfigurationManager.resolveBackendUrl(BASE_URL))
            .addConverterFactory(new JsonRPCConverterFactory(AUTH_SERVICE, prefs, null))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(SessionApi.class);
    }

    /**
     * Same setup as the session client, except the converter gets the DRM service name and a
     * SessionController.
     */
    @Provides
    @Singleton
    DrmApi provideDrmApi(Gson gson, OkHttpClient okHttpClient, SessionPrefsRepository prefs,
        SessionController controller) {
        return new Retrofit.Builder()
            .baseUrl(ConfigurationManager.resolveBackendUrl(BASE_URL))
            .addConverterFactory(new JsonRPCConverterFactory(DRM_SERVICE, prefs, controller))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(DrmApi.class);
    }

    @Provides
    @Singleton
    NavigationApi provideNavigationApi(Gson gson, OkHttpClient okHttpClient, SessionPrefsRepository prefs,
        SessionController controller) {
        return new Retrofit.Builder()
            .baseUrl(ConfigurationManager.resolveBackendUrl(BASE_URL))
            .addConverterFactory(new JsonRPCConverterFactory(NAVIGATION_SERVICE, prefs, controller))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(NavigationApi.class);
    }

    @Provides
    @Singleton
    PaymentsApi providePaymentsApi(Gson gson, OkHttpClient okHttpClient, SessionPrefsRepository prefs,
        SessionController controller) {
        return new Retrofit.Builder()
            .baseUrl(ConfigurationManager.resolveBackendUrl(BASE_URL))
            .addConverterFactory(new JsonRPCConverterFactory(PAYMENTS_SERVICE, prefs, controller))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(PaymentsApi.class);
    }

    /**
     * Uses the same "auth" service name as the session client, but here the converter also gets
     * the controller.
     */
    @Provides
    @Singleton
    AuthApi provideAuthApi(Gson gson, OkHttpClient okHttpClient, SessionPrefsRepository prefs,
        SessionController controller) {
        return new Retrofit.Builder()
            .baseUrl(ConfigurationManager.resolveBackendUrl(BASE_URL))
            .addConverterFactory(new JsonRPCConverterFactory(AUTH_SERVICE, prefs, controller))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(AuthApi.class);
    }
}
