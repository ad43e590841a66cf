/*
 * Builds BundleMapper objects around a ProductMapper taken from a provider. get() forwards the
 * provider to the static provideInstance, which resolves it and calls the constructor;
 * newSessionStore takes a resolved mapper.
 */
package app.product.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionStoreFactory implements Factory<BundleMapper> {
  private final Provider<ProductMapper> storeProvider;

  public SessionStoreFactory(Provider<ProductMapper> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public BundleMapper get() {
    // Each BundleMapper receives the ProductMapper that the provider returns at that moment;
    // whether two bundle mappers share one depends on that provider.
    return provideInstance(storeProvider);
  }

  public static SessionStoreFactory create(Provider<ProductMapper> storeProvider) {
    return new SessionStoreFactory(storeProvider);
  }

  public static BundleMapper provideInstance(Provider<ProductMapper> storeProvider) {
    // A failure in the provider ends the call before a BundleMapper exists.
    return new BundleMapper(storeProvider.get());
  }

  public static BundleMapper newSessionStore(ProductMapper store) {
    return new BundleMapper(store);
  }
}
