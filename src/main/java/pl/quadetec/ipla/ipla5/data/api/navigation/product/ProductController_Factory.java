/*
 * Dependency-injection factory for ProductController that takes NavigationApi from its Provider
 * only when a controller is built, and every get() makes a fresh one, so the @Singleton scope on
 * the class is not enforced here.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;

public final class ProductController_Factory implements Factory<ProductController> {
  private final Provider<NavigationApi> navigationApiProvider;

  public ProductController_Factory(Provider<NavigationApi> navigationApiProvider) {
    this.navigationApiProvider = navigationApiProvider;
  }

  @Override
  public ProductController get() {
    return provideInstance(navigationApiProvider);
  }

  public static ProductController_Factory create(
      Provider<NavigationApi> navigationApiProvider) {
    return new ProductController_Factory(navigationApiProvider);
  }

  /**
   * Direct construction for callers that already hold a NavigationApi.
   */
  public static ProductController newProductController(
      NavigationApi navigationApi) {
    return new ProductController(navigationApi);
  }

  public static ProductController provideInstance(
      Provider<NavigationApi> navigationApiProvider) {
    return new ProductController(navigationApiProvider.get());
  }
}
