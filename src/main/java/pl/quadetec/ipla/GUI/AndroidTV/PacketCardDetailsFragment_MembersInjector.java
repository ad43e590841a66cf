/*
 * Implements Dagger's MembersInjector for the details fragment, filling its three @Inject fields
 * from providers. injectMembers takes one instance from each provider and assigns it through the
 * static inject methods, which write the fields directly. That direct access is why those fields
 * are package-private and not private. Each provider is queried on every injectMembers call, so
 * whether instances are shared depends on the providers' scoping.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import dagger.MembersInjector;

import app.core.error.ErrorController;
import app.domain.product.ProductRepository;
import app.payment.cancel.SubscriptionCanceller;

import javax.inject.Provider;

public final class PacketCardDetailsFragment_MembersInjector implements MembersInjector<PacketCardDetailsFragment> {
    private final Provider<ProductRepository> mediaRepositoryProvider;

    private final Provider<SubscriptionCanceller> contentRepositoryProvider;

    private final Provider<ErrorController> errorMapperProvider;

    public PacketCardDetailsFragment_MembersInjector(Provider<ProductRepository> mediaRepositoryProvider,
                                                       Provider<SubscriptionCanceller> contentRepositoryProvider,
                                                       Provider<ErrorController> errorMapperProvider) {
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.errorMapperProvider = errorMapperProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<PacketCardDetailsFragment> create(Provider<ProductRepository> mediaRepositoryProvider,
                                                          Provider<SubscriptionCanceller> contentRepositoryProvider,
                                                          Provider<ErrorController> errorMapperProvider) {
        return new PacketCardDetailsFragment_MembersInjector(mediaRepositoryProvider,
            contentRepositoryProvider,
                errorMapperProvider);
    }

    @Override
    public void injectMembers(PacketCardDetailsFragment instance) {
        // Fields are filled in a fixed order, but none depends on another, so the order has no
        // effect on the result.
        injectMediaRepository(instance, mediaRepositoryProvider.get());
        injectContentRepository(instance, contentRepositoryProvider.get());
        injectErrorMapper(instance, errorMapperProvider.get());
    }

    /**
     * Each static setter injects one field on its own, so a caller can set a single dependency
     * without an injector instance.
     */
    public static void injectMediaRepository(PacketCardDetailsFragment instance, ProductRepository repository) {
        instance.mediaRepository = repository;
    }

    public static void injectContentRepository(PacketCardDetailsFragment instance, SubscriptionCanceller repository) {
        instance.contentRepository = repository;
    }

    public static void injectErrorMapper(PacketCardDetailsFragment instance, ErrorController errorMapper) {
        instance.errorMapper = errorMapper;
    }
}
