/*
 * Sets PacketInfoFragment's package-private productRepository field from a Provider, fetching a
 * value through get on each injectMembers call. create and the constructor only wrap the provider,
 * and injectProductRepository sets the field directly.
 */
package pl.quadetec.ipla.GUI.Fragments.PacketFragments;

import dagger.MembersInjector;

import app.domain.product.ProductRepository;

import javax.inject.Provider;

public final class PacketInfoFragmentMembersInjector implements MembersInjector<PacketInfoFragment> {

    private final Provider<ProductRepository> productRepositoryProvider;

    public PacketInfoFragmentMembersInjector(Provider<ProductRepository> productRepositoryProvider) {
        this.productRepositoryProvider = productRepositoryProvider;
    }

    public static MembersInjector<PacketInfoFragment> create(Provider<ProductRepository> productRepositoryProvider) {
        return new PacketInfoFragmentMembersInjector(productRepositoryProvider);
    }

    @Override
    public void injectMembers(PacketInfoFragment instance) {
        injectProductRepository(instance, productRepositoryProvider.get());
    }

    public static void injectProductRepository(PacketInfoFragment instance, ProductRepository productRepository) {
        // This is a direct field write, so the fragment's productRepository must stay
        // package-visible.
        instance.productRepository = productRepository;
    }
}
