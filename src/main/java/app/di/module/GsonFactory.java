package app.di.module;

import com.google.gson.k;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Caches nothing: each get() calls NetworkModule.provideGson again, so any reuse of one k is up to
 * the module.
 */
public final class GsonFactory implements Factory<k> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public k get() {
        return provideGson(module);
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static k provideGson(NetworkModule instance) {
        return proxyProvideGson(instance);
    }

    public static k proxyProvideGson(NetworkModule instance) {
        // A null result fails here with NullPointerException.
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
