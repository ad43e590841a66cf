/*
 * ViewModel factory backed by a map from ViewModel classes to Dagger providers. create first tries
 * the exact class as a key, then scans for a key assignable to the requested type, and builds the
 * instance with that key's provider.
 */
package pl.quadetec.ipla.ipla5.presentation.shared.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import java.util.Map;

// Falls back to a provider registered for a subclass when no exact match exists
@Singleton
public class MapViewModelFactory implements ViewModelProvider.Factory {
  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creatorProviders;

  @Inject
  public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creatorProviders) {
    this.creatorProviders = creatorProviders;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Exact match first; the scan below runs only when this lookup misses.
    Provider<? extends ViewModel> creator = creatorProviders.get(modelClass);
    if (creator == null) {
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creatorProviders.entrySet()) {
        // True when the entry's key is modelClass or a subtype of it. For example, asking for a
        // base class B when only C extends B is registered yields C's provider. If several keys
        // match, the map's iteration order decides which one wins.
        if (modelClass.isAssignableFrom(entry.getKey())) {
          creator = entry.getValue();
          break;
        }
      }
    }
    if (creator == null) {
      throw new IllegalArgumentException("unknown model class " + modelClass);
    }
    try {
      // The cast is unchecked, and any exception thrown by the provider is rethrown wrapped in a
      // RuntimeException.
      return (T) creator.get();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
