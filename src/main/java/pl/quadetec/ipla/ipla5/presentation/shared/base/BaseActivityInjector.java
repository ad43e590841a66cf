/*
 * Injects BaseActivity's one field, fragmentInjector. The static injectFragmentInjector writes
 * that package-private field directly, and the subclass injectors reuse it. injectMembers takes a
 * fresh value from the provider each time and hands it to that helper.
 */
package pl.quadetec.ipla.ipla5.presentation.shared.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseActivityInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public BaseActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new BaseActivityInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectFragmentInjector(BaseActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    // This is a direct field write, so it compiles only while the field stays visible within the
    // package.
    instance.fragmentInjector = fragmentInjector;
  }
}
