package pl.quadetec.ipla.ipla5.presentation.packet.list;

import dagger.internal.Factory;

import e.a.c_2;

import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;
import app.domain.product.PacketRepository;

/**
 * Builds a PacketListViewModel from four dependency sources.
 */
public final class PacketListViewModelFactory implements Factory<PacketListViewModel> {
  private final c_2<PacketRepository> packetRepositoryProvider;

  private final c_2<ErrorController> analyticsTrackerProvider;

  private final c_2<AppEventReporter> packetListUseCaseProvider;

  private final c_2<GemiusPrismController> packetListSettingsProvider;

  public PacketListViewModelFactory(
      c_2<PacketRepository> packetRepositoryProvider,
      c_2<ErrorController> analyticsTrackerProvider,
      c_2<AppEventReporter> packetListUseCaseProvider,
      c_2<GemiusPrismController> packetListSettingsProvider) {
    this.packetRepositoryProvider = packetRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.packetListUseCaseProvider = packetListUseCaseProvider;
    this.packetListSettingsProvider = packetListSettingsProvider;
  }

  /**
   * Each call resolves all four dependencies again and returns a new view model.
   */
  @Override
  public PacketListViewModel get() {
    return provideInstance(
        packetRepositoryProvider,
        analyticsTrackerProvider,
        packetListUseCaseProvider,
        packetListSettingsProvider);
  }

  public static PacketListViewModelFactory create(
      c_2<PacketRepository> packetRepositoryProvider,
      c_2<ErrorController> analyticsTrackerProvider,
      c_2<AppEventReporter> packetListUseCaseProvider,
      c_2<GemiusPrismController> packetListSettingsProvider) {
    return new PacketListViewModelFactory(
        packetRepositoryProvider,
        analyticsTrackerProvider,
        packetListUseCaseProvider,
        packetListSettingsProvider);
  }

  /**
   * Arguments follow constructor order: repository, error controller, event reporter, prism
   * controller. All four types differ, so a reorder will not compile.
   */
  public static PacketListViewModel provideInstance(
      c_2<PacketRepository> packetRepositoryProvider,
      c_2<ErrorController> analyticsTrackerProvider,
      c_2<AppEventReporter> packetListUseCaseProvider,
      c_2<GemiusPrismController> packetListSettingsProvider) {
    return new PacketListViewModel(
        packetRepositoryProvider.get(),
        analyticsTrackerProvider.get(),
        packetListUseCaseProvider.get(),
        packetListSettingsProvider.get());
  }

  /**
   * Skips resolution for callers that already hold the dependencies.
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
