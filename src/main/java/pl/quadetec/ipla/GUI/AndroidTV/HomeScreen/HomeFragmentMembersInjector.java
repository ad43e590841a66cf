/*
 * Dagger members injector for HomeRowsFragment. injectMembers takes one value from each provider
 * per call and writes it straight into the fragment's bundleRepository and packetRepository
 * fields. The static inject methods can set a single field without a provider. create is a factory
 * that just calls the constructor.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import javax.inject.Provider;

import app.domain.product.BundleRepository;
import app.domain.product.PacketRepository;
import dagger.MembersInjector;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeRowsFragment> {
    private final Provider<BundleRepository> repositoryProvider;
    private final Provider<PacketRepository> settingsProvider;

    public HomeFragmentMembersInjector(Provider<BundleRepository> repositoryProvider,
                                       Provider<PacketRepository> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<HomeRowsFragment> create(Provider<BundleRepository> repositoryProvider,
                                                           Provider<PacketRepository> settingsProvider) {
        return new HomeFragmentMembersInjector(repositoryProvider, settingsProvider);
    }

    @Override
    public void injectMembers(HomeRowsFragment instance) {
        // The bundle repository is injected first. Neither setter checks its value, so a null from
        // a provider is stored as is.
        injectRepository(instance, repositoryProvider.get());
        injectSettings(instance, settingsProvider.get());
    }

    public static void injectRepository(HomeRowsFragment instance, BundleRepository bundleRepository) {
        instance.bundleRepository = bundleRepository;
    }

    public static void injectSettings(HomeRowsFragment instance, PacketRepository packetRepository) {
        instance.packetRepository = packetRepository;
    }
}
