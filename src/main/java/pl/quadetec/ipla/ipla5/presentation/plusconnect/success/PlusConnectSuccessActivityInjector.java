/*
 * Fills the members of PlusConnectSuccessActivity. Each injectMembers call takes a fresh
 * DispatchingAndroidInjector from the provider and writes it into the fragmentInjector field
 * declared in BaseActivity, using BaseActivityInjector's static helper. That single write is the
 * whole injection step.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.success;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class PlusConnectSuccessActivityInjector implements MembersInjector<PlusConnectSuccessActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public PlusConnectSuccessActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<PlusConnectSuccessActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new PlusConnectSuccessActivityInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PlusConnectSuccessActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }
}
