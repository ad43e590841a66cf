/*
 * Builds PacketListViewModel instances from four providers whose values go to the constructor in
 * field order: repository, error controller, event reporter, then the last controller. get
 * delegates to provideInstance, which reads each provider once per call, so every get returns a
 * new view model. newInstance takes ready values instead, and create is a static equivalent of the
 * constructor.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;
import app.domain.product.PacketRepository;

public final class PacketListViewModelFactory implements Factory<PacketListViewModel> {
  private final Provider<PacketRepository> packetRepositoryProvider;

  private final Provider<ErrorController> analyticsTrackerProvider;

  private final Provider<AppEventReporter> packetListUseCaseProvider;

  private final Provider<GemiusPrismController> packetListSettingsProvider;

  public PacketListViewModelFactory(
      Provider<PacketRepository> packetRepositoryProvider,
      Provider<ErrorController> analyticsTrackerProvider,
      Provider<AppEventReporter> packetListUseCaseProvider,
      Provider<GemiusPrismController> packetListSettingsProvider) {
    this.packetRepositoryProvider = packetRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.packetListUseCaseProvider = packetListUseCaseProvider;
    this.packetListSettingsProvider = packetListSettingsProvider;
  }

  @Override
  public PacketListViewModel get() {
    return provideInstance(
        packetRepositoryProvider,
        analyticsTrackerProvider,
        packetListUseCaseProvider,
        packetListSettingsProvider);
  }

  /**
   * Only stores the providers; none is read until get or provideInstance runs.
   */
  public static PacketListViewModelFactory create(
      Provider<PacketRepository> packetRepositoryProvider,
      Provider<ErrorController> analyticsTrackerProvider,
      Provider<AppEventReporter> packetListUseCaseProvider,
      Provider<GemiusPrismController> packetListSettingsProvider) {
    return new PacketListViewModelFactory(
        packetRepositoryProvider,
        analyticsTrackerProvider,
        packetListUseCaseProvider,
        packetListSettingsProvider);
  }

  public static PacketListViewModel provideInstance(
      Provider<PacketRepository> packetRepositoryProvider,
      Provider<ErrorController> analyticsTrackerProvider,
      Provider<AppEventReporter> packetListUseCaseProvider,
      Provider<GemiusPrismController> packetListSettingsProvider) {
    // Argument order must match the PacketListViewModel constructor. The four types all differ, so
    // swapping two arguments fails to compile rather than passing the wrong value.
    return new PacketListViewModel(
        packetRepositoryProvider.get(),
        analyticsTrackerProvider.get(),
        packetListUseCaseProvider.get(),
        packetListSettingsProvider.get());
  }

  /**
   * Bypasses the providers for callers that already hold all four dependencies.
   */
  public static PacketListViewModel newInstance(
      PacketRepository packetRepository,
      ErrorController analyticsTracker,
      AppEventReporter packetListUseCase,
      GemiusPrismController packetListSettings) {
    return new PacketListViewModel(
        packetRepository, analyticsTracker, packetListUseCase, packetListSettings);
  }
}
