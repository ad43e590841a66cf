/*
 * Dagger factory for StringResolver: every get() builds a new StringResolver from whatever
 * Resources the provider yields at that moment. The static helpers let callers build one from a
 * provider or from Resources directly.
 */
package app.strings;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StringResolverFactory implements Factory<StringResolver> {
    private final Provider<Resources> resourcesProvider;

    public StringResolverFactory(Provider<Resources> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    public static StringResolverFactory create(Provider<Resources> resourcesProvider) {
        return new StringResolverFactory(resourcesProvider);
    }

    /**
     * Calls resourcesProvider.get() on each use, so no StringResolver is cached here.
     */
    public static StringResolver provideInstance(Provider<Resources> resourcesProvider) {
        return new StringResolver(resourcesProvider.get());
    }

    /**
     * Skips the provider entirely and wraps the given Resources.
     */
    public static StringResolver proxyProvideStringResolver(Resources resources) {
        return new StringResolver(resources);
    }

    @Override
    public StringResolver get() {
        return provideInstance(resourcesProvider);
    }
}
