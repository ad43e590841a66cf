/*
 * Supplies an OkHttpClient to Dagger by asking NetworkModule to build one from a Context. Nothing
 * is cached, so each get() goes through the module again and pulls a fresh Context from the
 * provider. Any single shared client depends on how the module or the component scopes it.
 */
package app.di.module;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module, contextProvider);
    }

    public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new OkHttpClientFactory( module,  contextProvider);
    }

    /**
     * The Context is fetched only at this point, so a client can be built even when the context
     * provider only resolves lazily.
     */
    public static OkHttpClient provideOkHttpClient(NetworkModule instance, Provider<Context> context) {
        return proxyProvideOkHttpClient( instance,  context.get());
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance, Context context) {
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // rather than passing null to the caller.
        return Preconditions.checkNotNull( instance.provideOkHttpClient( context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
