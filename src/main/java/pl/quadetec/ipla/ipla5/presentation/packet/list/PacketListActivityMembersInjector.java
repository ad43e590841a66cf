package pl.quadetec.ipla.ipla5.presentation.packet.list;

import android.arch.lifecycle.K;
import android.support.v4.app.Fragment;

import d.g_2;
import dagger.android.DispatchingAndroidInjector;

import e.a.c_2;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

/**
 * Injection order matches the other activity injectors: base-class fragment injector first, then
 * the view model factory.
 */
public final class PacketListActivityMembersInjector implements g_2<PacketListActivity> {
  private final c_2<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final c_2<K.b_2> viewModelFactoryProvider;

  public PacketListActivityMembersInjector(
      c_2<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      c_2<K.b_2> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<PacketListActivity> create(
      c_2<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      c_2<K.b_2> viewModelFactoryProvider) {
    return new PacketListActivityMembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * viewModelFactory must be set before onCreate, where initViewModel reads it.
   */
  @Override
  public void a(PacketListActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct field write, so the field must stay non-private within this package.
   */
  public static void injectViewModelFactory(
      PacketListActivity instance, K.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
