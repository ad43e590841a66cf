/*
 * Builds the shared Gson and OkHttpClient, each once per component. Gson is given a custom
 * AuthResultDeserializer for AuthResult. The client sets its timeouts and then runs each call
 * through header, retry, session and logging interceptors, in that order.
 */
package app.di.module;

import android.content.Context;

import app.json.AuthResultDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.ipla5.core.network.HeaderInterceptor;
import pl.quadetec.ipla.ipla5.core.network.RetryRequestInterceptor;
import pl.quadetec.ipla.ipla5.data.api.session.SessionInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public class NetworkModule {

    private static final int TIMEOUT_SECONDS = 30;

    @Provides
    @Singleton
    Gson provideGson() {
        // Registering the adapter makes every AuthResult parsed through this Gson go through
        // AuthResultDeserializer instead of default reflection.
        return new GsonBuilder()
            .registerTypeAdapter(AuthResult.class, new AuthResultDeserializer())
            .create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Context context) {
        // Three client timeouts, each set to TIMEOUT_SECONDS
        return new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new RetryRequestInterceptor())
            .addInterceptor(new SessionInterceptor())
            .addInterceptor(new HttpLoggingInterceptor(s -> timber.log.Timber.tag("OkHttp").d(s))
                .setLevel(HttpLoggingInterceptor.Level.BODY))
            .build();
    }
}
