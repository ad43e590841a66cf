/*
 * Dependency-injection factory for MediaController that pulls NavigationApi from its Provider each
 * time a controller is built, so each get() returns a new instance and this class does not keep
 * the @Singleton scope.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.media;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;

public final class MediaController_Factory implements Factory<MediaController> {
  private final Provider<NavigationApi> navigationApiProvider;

  public MediaController_Factory(Provider<NavigationApi> navigationApiProvider) {
    this.navigationApiProvider = navigationApiProvider;
  }

  @Override
  public MediaController get() {
    return provideInstance(navigationApiProvider);
  }

  public static MediaController_Factory create(
      Provider<NavigationApi> navigationApiProvider) {
    return new MediaController_Factory(navigationApiProvider);
  }

  /**
   * For callers that already hold a NavigationApi, with no Provider lookup.
   */
  public static MediaController newMediaController(NavigationApi navigationApi) {
    return new MediaController(navigationApi);
  }

  public static MediaController provideInstance(
      Provider<NavigationApi> navigationApiProvider) {
    // Provider.get() runs here, once per controller.
    return new MediaController(navigationApiProvider.get());
  }
}
