/*
 * Sets the two injected fields of PriceAndRestrictionInfoUpdater from providers given at
 * construction. injectMembers asks each provider for an instance on every call, access controller
 * first and then the price loader, and assigns them directly; the static inject methods let a
 * caller assign either field without going through the providers. Direct assignment works because
 * the target fields are package-private in the same package.
 */
package pl.quadetec.ipla.Media;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.domain.product.RelatedProductsLoader;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;

public final class PriceAndRestrictionInfoUpdater_MembersInjector implements MembersInjector<PriceAndRestrictionInfoUpdater> {
  private final Provider<AccessController> accessControllerProvider;
  private final Provider<RelatedProductsLoader> priceServiceProvider;

  public PriceAndRestrictionInfoUpdater_MembersInjector(Provider<AccessController> accessControllerProvider, Provider<RelatedProductsLoader> priceServiceProvider) {  
    this.accessControllerProvider = accessControllerProvider;
    this.priceServiceProvider = priceServiceProvider;
  }

  public static MembersInjector<PriceAndRestrictionInfoUpdater> create(Provider<AccessController> accessControllerProvider, Provider<RelatedProductsLoader> priceServiceProvider) {  
      return new PriceAndRestrictionInfoUpdater_MembersInjector(accessControllerProvider, priceServiceProvider);
  }

  @Override
  public void injectMembers(PriceAndRestrictionInfoUpdater instance) {  
    // Whether repeated calls yield the same service objects depends on how the providers are
    // scoped.
    injectAccessController(instance, accessControllerProvider.get());
    injectPriceService(instance, priceServiceProvider.get());
  }

  public static void injectAccessController(PriceAndRestrictionInfoUpdater instance, AccessController accessController) {
    instance.accessController = accessController;
  }

  public static void injectPriceService(PriceAndRestrictionInfoUpdater instance, RelatedProductsLoader priceService) {
    instance.priceService = priceService;
  }
}
