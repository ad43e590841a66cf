/*
 * Builds ProductMapper objects from an ImageMapper, a StringResolver, a ProductAccessMapper and an
 * Android Context, each pulled from its provider. get() sends the four providers to the static
 * provideInstance, which resolves them in that order and calls the constructor. newLocalStore
 * builds the mapper from resolved objects. The mapper built here is itself a dependency of the
 * product factories and of SessionStoreFactory.
 */
package app.product.mapper;

import android.content.Context;

import app.strings.StringResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocalStoreFactory implements Factory<ProductMapper> {
  private final Provider<ImageMapper> engineProvider;

  /**
   * Unlike the other factories' fields, this one drops the Provider suffix; it still holds a
   * provider, not a resolver.
   */
  private final Provider<StringResolver> resourceProvider;

  private final Provider<ProductAccessMapper> configProvider;

  /**
   * The Context is resolved again for each mapper, so the mapper receives whatever Context the
   * provider supplies at that moment.
   */
  private final Provider<Context> contextProvider;

  public LocalStoreFactory(
      Provider<ImageMapper> engineProvider,
      Provider<StringResolver> resourceProvider,
      Provider<ProductAccessMapper> configProvider,
      Provider<Context> contextProvider) {
    this.engineProvider = engineProvider;
    this.resourceProvider = resourceProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductMapper get() {
    // Argument order must match provideInstance: engine, resolver, config, context.
    return provideInstance(engineProvider, resourceProvider, configProvider, contextProvider);
  }

  public static LocalStoreFactory create(
      Provider<ImageMapper> engineProvider,
      Provider<StringResolver> resourceProvider,
      Provider<ProductAccessMapper> configProvider,
      Provider<Context> contextProvider) {
    return new LocalStoreFactory(engineProvider, resourceProvider, configProvider, contextProvider);
  }

  public static ProductMapper provideInstance(
      Provider<ImageMapper> engineProvider,
      Provider<StringResolver> resourceProvider,
      Provider<ProductAccessMapper> configProvider,
      Provider<Context> contextProvider) {
    // Resolves in parameter order; if the context provider fails, the three earlier lookups have
    // already run.
    return new ProductMapper(
        engineProvider.get(),
        resourceProvider.get(),
        configProvider.get(),
        contextProvider.get());
  }

  public static ProductMapper newLocalStore(
      ImageMapper engine, StringResolver resourceProvider, ProductAccessMapper config,
      Context context) {
    // Builds the mapper directly, with no provider lookups.
    return new ProductMapper(engine, resourceProvider, config, context);
  }
}
