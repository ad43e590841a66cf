/*
 * Dagger factory for MapViewModelFactory. get resolves the class-to-provider map from its provider
 * and builds a new MapViewModelFactory with it. provideInstance does the same from a provider
 * passed in, and newInstance does it from a map that is already built.
 */
package pl.quadetec.ipla.ipla5.presentation.shared.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class MapViewModelFactoryFactory implements Factory<MapViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerProvider;

  public MapViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static MapViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerProvider) {
    return new MapViewModelFactoryFactory(providerProvider);
  }

  public static MapViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerProvider) {
    return new MapViewModelFactory(providerProvider.get());
  }

  public static MapViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> provider) {
    return new MapViewModelFactory(provider);
  }

  @Override
  public MapViewModelFactory get() {
    // Each get call builds a new factory; this class caches nothing itself.
    return provideInstance(providerProvider);
  }
}
