/*
 * Fills the three injected fields of VodOverviewPresenter from providers. create wraps the
 * providers in a new injector. Each injectMembers call asks every provider for a value with get
 * and stores it through the matching static method. Whether instances are shared between
 * presenters therefore depends on how each provider is scoped. The static methods assign the
 * package-private fields directly, so they can also be used on their own to set a single field.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.di.possessions.PossessionChecker;
import app.domain.product.ProductLoader;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;

public final class VodOverviewPresenter_MembersInjector implements MembersInjector<VodOverviewPresenter> {
    private final Provider<AccessController> accessControllerProvider;
    private final Provider<ProductLoader> productRepositoryProvider;
    private final Provider<PossessionChecker> purchaseManagerProvider;

    public VodOverviewPresenter_MembersInjector(Provider<AccessController> accessControllerProvider,
                                                Provider<ProductLoader> productRepositoryProvider,
                                                Provider<PossessionChecker> purchaseManagerProvider) {
        this.accessControllerProvider = accessControllerProvider;
        this.productRepositoryProvider = productRepositoryProvider;
        this.purchaseManagerProvider = purchaseManagerProvider;
    }

    public static MembersInjector<VodOverviewPresenter> create(Provider<AccessController> accessControllerProvider,
                                                               Provider<ProductLoader> productRepositoryProvider,
                                                               Provider<PossessionChecker> purchaseManagerProvider) {
        return new VodOverviewPresenter_MembersInjector(accessControllerProvider, productRepositoryProvider, purchaseManagerProvider);
    }

    @Override
    public void injectMembers(VodOverviewPresenter instance) {
        // Each field gets a value from its own provider on every call.
        injectAccessController(instance, accessControllerProvider.get());
        injectProductRepository(instance, productRepositoryProvider.get());
        injectPurchaseManager(instance, purchaseManagerProvider.get());
    }

    public static void injectAccessController(VodOverviewPresenter instance, AccessController accessController) {
        instance.accessController = accessController;
    }

    public static void injectProductRepository(VodOverviewPresenter instance, ProductLoader productRepository) {
        instance.productRepository = productRepository;
    }

    public static void injectPurchaseManager(VodOverviewPresenter instance, PossessionChecker purchaseManager) {
        instance.purchaseManager = purchaseManager;
    }
}
