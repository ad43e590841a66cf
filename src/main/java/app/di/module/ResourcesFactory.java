/*
 * Supplies Resources through AndroidModule.provideResources. get() resolves the Application
 * through proxyProvideResources and passes it to provideResources, which calls the module and
 * rejects a null result.
 */
package app.di.module;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  /**
   * There is no module field, because AndroidModule.provideResources is static and needs no
   * instance.
   */
  private final Provider<Application> applicationProvider;

  public ResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return proxyProvideResources(applicationProvider);
  }

  public static ResourcesFactory create(Provider<Application> applicationProvider) {
    return new ResourcesFactory(applicationProvider);
  }

  public static Resources proxyProvideResources(Provider<Application> applicationProvider) {
    return provideResources(applicationProvider.get());
  }

  public static Resources provideResources(Application app) {
    // A null from getResources() surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        AndroidModule.provideResources(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
