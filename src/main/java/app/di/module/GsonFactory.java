package app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Caches nothing: each get() calls NetworkModule.provideGson again, so any reuse of one Gson is up to
 * the module.
 */
public final class GsonFactory implements Factory<Gson> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static Gson provideGson(NetworkModule instance) {
        return proxyProvideGson(instance);
    }

    public static Gson proxyProvideGson(NetworkModule instance) {
        // A null result fails here with NullPointerException.
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
