/*
 * Dagger members injector for LiveOverviewPresenter. Each injectMembers call takes one
 * AccessController and one ProductLoader from its providers and writes them into the presenter's
 * package-visible fields. The static create factory builds an injector, and the two static setters
 * assign a single field directly. Provider.get runs on every injection, so whether instances are
 * shared depends on how those providers are scoped.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import dagger.MembersInjector;

import app.domain.product.ProductLoader;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;

public final class LiveOverviewPresenterInjector implements MembersInjector<LiveOverviewPresenter> {

    private final Provider<AccessController> accessControllerProvider;

    private final Provider<ProductLoader> contentRepositoryProvider;

    public LiveOverviewPresenterInjector(Provider<AccessController> accessControllerProvider, Provider<ProductLoader> contentRepositoryProvider) {
        this.accessControllerProvider = accessControllerProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
    }

    public static MembersInjector<LiveOverviewPresenter> create(Provider<AccessController> accessControllerProvider, Provider<ProductLoader> contentRepositoryProvider) {
        return new LiveOverviewPresenterInjector(accessControllerProvider, contentRepositoryProvider);
    }

    @Override
    public void injectMembers(LiveOverviewPresenter instance) {
        injectAccessController(instance, accessControllerProvider.get());
        injectContentRepository(instance, contentRepositoryProvider.get());
    }

    public static void injectAccessController(LiveOverviewPresenter instance, AccessController accessController) {
        instance.accessController = accessController;
    }

    public static void injectContentRepository(LiveOverviewPresenter instance, ProductLoader contentRepository) {
        instance.contentRepository = contentRepository;
    }
}
