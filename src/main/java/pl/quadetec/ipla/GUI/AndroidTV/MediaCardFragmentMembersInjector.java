/*
 * Dagger members injector for MediaCardDetailsFragment that assigns its product loader and access
 * controller fields directly. injectMembers takes a value from each provider on every call, so the
 * providers decide whether instances are shared. The static inject methods each set one field.
 * They require both fields to be accessible from this package.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.domain.product.ProductLoader;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;

public final class MediaCardFragmentMembersInjector implements MembersInjector<MediaCardDetailsFragment> {

    private final Provider<ProductLoader> serviceProvider;
    private final Provider<AccessController> accessControllerProvider;


    public MediaCardFragmentMembersInjector(Provider<ProductLoader> serviceProvider, Provider<AccessController> accessControllerProvider) {
        this.serviceProvider = serviceProvider;
        this.accessControllerProvider = accessControllerProvider;
    }


    public static MembersInjector<MediaCardDetailsFragment> create(Provider<ProductLoader> serviceProvider, Provider<AccessController> accessControllerProvider) {
        return new MediaCardFragmentMembersInjector(serviceProvider, accessControllerProvider);
    }

    @Override
    public void injectMembers(MediaCardDetailsFragment instance) {
        // The product loader is assigned before the access controller.
        injectService(instance, serviceProvider.get());
        injectAccessController(instance, accessControllerProvider.get());
    }


    public static void injectService(MediaCardDetailsFragment instance, ProductLoader productLoader) {
        instance.productLoader = productLoader;
    }

    public static void injectAccessController(MediaCardDetailsFragment instance, AccessController accessController) {
        instance.accessController = accessController;
    }
}
