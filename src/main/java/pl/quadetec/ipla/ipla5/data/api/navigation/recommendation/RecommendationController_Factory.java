/*
 * Creates RecommendationController objects for injection. get takes a NavigationApi from the
 * stored provider on every call and passes it to newInstance, which calls the constructor;
 * singleton reuse comes from the graph's scoping, not from this factory. create builds a factory
 * around a given provider.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.recommendation;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;

public final class RecommendationController_Factory implements Factory<RecommendationController> {
  public final Provider<NavigationApi> navigationApiProvider;

  public RecommendationController_Factory(Provider<NavigationApi> navigationApiProvider) {
    this.navigationApiProvider = navigationApiProvider;
  }

  @Override
  public RecommendationController get() {
    return newInstance(navigationApiProvider.get());
  }

  public static RecommendationController_Factory create(
      Provider<NavigationApi> navigationApiProvider) {
    return new RecommendationController_Factory(navigationApiProvider);
  }

  public static RecommendationController newInstance(NavigationApi navigationApi) {
    return new RecommendationController(navigationApi);
  }
}
