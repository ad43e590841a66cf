/*
 * Fills InfoActivity's fragmentInjector field, which it inherits from BaseActivity. Each
 * injectMembers call pulls a DispatchingAndroidInjector from the provider and assigns it through
 * BaseActivityInjector's static helper. create is a static factory that does the same as the
 * constructor.
 */
package pl.quadetec.ipla.ipla5.presentation.shared;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class InfoActivityInjector implements MembersInjector<InfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public InfoActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<InfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new InfoActivityInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(InfoActivity instance) {
    // The provider is queried on every injection, not once when this object is built.
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }
}
