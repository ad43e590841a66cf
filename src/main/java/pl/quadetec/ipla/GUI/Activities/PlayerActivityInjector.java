/*
 * Dagger members injector for PlayerActivity that holds providers for ProductController and
 * AccessController. On injectMembers it asks each provider for an instance and writes it into the
 * activity's field. The static inject methods perform those field writes and can also be called on
 * their own. Providers are queried on every injectMembers call rather than at construction, so the
 * provider decides whether activities share an instance.
 */
package pl.quadetec.ipla.GUI.Activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;

public final class PlayerActivityInjector implements MembersInjector<PlayerActivity> {
    private final Provider<ProductController> productControllerProvider;
    private final Provider<AccessController> accessControllerProvider;

    public PlayerActivityInjector(Provider<ProductController> productControllerProvider, Provider<AccessController> accessControllerProvider) {
        this.productControllerProvider = productControllerProvider;
        this.accessControllerProvider = accessControllerProvider;
    }

    /**
     * Static factory that only wraps the constructor, returning the injector as the
     * MembersInjector interface.
     */
    public static MembersInjector<PlayerActivity> create(Provider<ProductController> productControllerProvider, Provider<AccessController> accessControllerProvider) {
        return new PlayerActivityInjector(productControllerProvider, accessControllerProvider);
    }

    @Override
    public void injectMembers(PlayerActivity instance) {
        injectProductController(instance, productControllerProvider.get());
        injectAccessController(instance, accessControllerProvider.get());
    }

    public static void injectProductController(PlayerActivity instance, ProductController productController) {
        instance.productController = productController;
    }

    public static void injectAccessController(PlayerActivity instance, AccessController accessController) {
        instance.accessController = accessController;
    }
}
