/*
 * Dagger members injector for ChannelOverviewPresenter. create wraps the two providers.
 * injectMembers takes one instance from each provider and assigns it to the presenter's
 * package-private accessController and mediaRepository fields. The static inject methods do the
 * same assignment without an injector object.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.domain.product.ProductLoader;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;

public final class ChannelOverviewPresenterMembersInjector implements MembersInjector<ChannelOverviewPresenter> {
    private final Provider<AccessController> accessControllerProvider;

    private final Provider<ProductLoader> repositoryProvider;

    public ChannelOverviewPresenterMembersInjector(Provider<AccessController> accessControllerProvider, Provider<ProductLoader> repositoryProvider) {
        this.accessControllerProvider = accessControllerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<ChannelOverviewPresenter> create(Provider<AccessController> accessControllerProvider, Provider<ProductLoader> repositoryProvider) {
        return new ChannelOverviewPresenterMembersInjector(accessControllerProvider, repositoryProvider);
    }

    @Override
    public void injectMembers(ChannelOverviewPresenter instance) {
        // Each call asks the providers again, so a provider's scoping decides whether the
        // presenter gets a shared instance or a new one.
        injectAccessController(instance, accessControllerProvider.get());
        injectMediaRepository(instance, repositoryProvider.get());
    }

    public static void injectAccessController(ChannelOverviewPresenter instance, AccessController accessController) {
        instance.accessController = accessController;
    }

    public static void injectMediaRepository(ChannelOverviewPresenter instance, ProductLoader mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }
}
