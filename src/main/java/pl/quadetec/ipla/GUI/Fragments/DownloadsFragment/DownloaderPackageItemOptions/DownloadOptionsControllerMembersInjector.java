/*
 * Dagger members injector for DownloadOptionsController: injectMembers takes a PossessionChecker
 * from the provider on each call and writes it into the controller's dataManager field. The static
 * injectDataManager does the same for a given instance, and it can assign the package-private
 * field because both classes share a package.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import app.di.possessions.PossessionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadOptionsControllerMembersInjector implements MembersInjector<DownloadOptionsController> {
    private final Provider<PossessionChecker> dataManagerProvider;

    public DownloadOptionsControllerMembersInjector(Provider<PossessionChecker> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<DownloadOptionsController> create(Provider<PossessionChecker> _dataManagerProvider) {
        return new DownloadOptionsControllerMembersInjector(_dataManagerProvider);
    }

    @Override
    public void injectMembers(DownloadOptionsController target) {
        injectDataManager(target, dataManagerProvider.get());
    }

    public static void injectDataManager(DownloadOptionsController instance, PossessionChecker dataManager) {
        instance.dataManager = dataManager;
    }
}
