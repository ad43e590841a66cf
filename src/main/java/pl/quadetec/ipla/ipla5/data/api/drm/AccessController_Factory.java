/*
 * Builds AccessController for dependency injection, resolving DrmApi through its Provider at build
 * time, and each get() yields a new controller despite the class's @Singleton mark.
 */
package pl.quadetec.ipla.ipla5.data.api.drm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessController_Factory implements Factory<AccessController> {
  private final Provider<DrmApi> drmApiProvider;

  public AccessController_Factory(Provider<DrmApi> drmApiProvider) {
    this.drmApiProvider = drmApiProvider;
  }

  @Override
  public AccessController get() {
    return provideInstance(drmApiProvider);
  }

  public static AccessController_Factory create(
      Provider<DrmApi> drmApiProvider) {
    return new AccessController_Factory(drmApiProvider);
  }

  /**
   * Used when a DrmApi is already in hand, skipping the Provider.
   */
  public static AccessController newAccessController(DrmApi drmApi) {
    return new AccessController(drmApi);
  }

  public static AccessController provideInstance(
      Provider<DrmApi> drmApiProvider) {
    return new AccessController(drmApiProvider.get());
  }
}
