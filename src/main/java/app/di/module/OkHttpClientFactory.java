package app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import e.a.c_2;
import okhttp3.L;

/**
 * Nothing is cached here: every get() reads the Context again and calls
 * NetworkModule.provideOkHttpClient anew.
 */
public final class OkHttpClientFactory implements Factory<L> {
    private final NetworkModule module;
    private final c_2<Context> contextProvider;

    public OkHttpClientFactory(NetworkModule module, c_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public L get() {
        return provideOkHttpClient(module, contextProvider);
    }

    public static OkHttpClientFactory create(NetworkModule module, c_2<Context> contextProvider) {
        return new OkHttpClientFactory( module,  contextProvider);
    }

    public static L provideOkHttpClient(NetworkModule instance, c_2<Context> context) {
        return proxyProvideOkHttpClient( instance,  context.get());
    }

    public static L proxyProvideOkHttpClient(NetworkModule instance, Context context) {
        // A null from the module throws NullPointerException with this message instead of reaching
        // dependants.
        return Preconditions.checkNotNull( instance.provideOkHttpClient( context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
