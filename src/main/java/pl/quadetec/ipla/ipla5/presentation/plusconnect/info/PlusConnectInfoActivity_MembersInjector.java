/*
 * Fills in the dependencies of a PlusConnectInfoActivity. injectMembers asks the provider for a
 * fragment injector and passes it to BaseActivityInjector; this activity has no other injected
 * fields of its own.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.info;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PlusConnectInfoActivity_MembersInjector
    implements MembersInjector<PlusConnectInfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public PlusConnectInfoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<PlusConnectInfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new PlusConnectInfoActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PlusConnectInfoActivity instance) {
    // The provider is queried on each call, so each activity instance gets whatever the provider
    // returns at that moment.
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }
}
