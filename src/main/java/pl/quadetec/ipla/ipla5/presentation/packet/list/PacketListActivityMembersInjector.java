/*
 * Fills the injectable fields of a PacketListActivity. The fragment injector is set through
 * BaseActivityInjector and the ViewModelProvider.Factory goes into viewModelFactory, with each
 * provider read once per injectMembers call. initViewModel hands that field to ViewModelProviders,
 * so it uses whatever factory was injected before onCreate reached it.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PacketListActivityMembersInjector implements MembersInjector<PacketListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PacketListActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PacketListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PacketListActivityMembersInjector(fragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PacketListActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      PacketListActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // The direct write works because viewModelFactory in PacketListActivity is package-visible and
    // both classes share a package.
    instance.viewModelFactory = viewModelFactory;
  }
}
