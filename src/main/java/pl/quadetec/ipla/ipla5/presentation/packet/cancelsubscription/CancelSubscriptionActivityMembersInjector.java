package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription;

import android.arch.lifecycle.K;
import android.support.v4.app.Fragment;

import d.g_2;
import dagger.android.DispatchingAndroidInjector;

import e.a.c_2;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

/**
 * Injects the fields a CancelSubscriptionActivity needs. It holds only the two sources, so one
 * instance can serve any number of activities.
 */
public final class CancelSubscriptionActivityMembersInjector implements g_2<CancelSubscriptionActivity> {
  private final c_2<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final c_2<K.b_2> viewModelFactoryProvider;

  public CancelSubscriptionActivityMembersInjector(
      c_2<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      c_2<K.b_2> viewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<CancelSubscriptionActivity> create(
      c_2<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      c_2<K.b_2> viewModelFactoryProvider) {
    return new CancelSubscriptionActivityMembersInjector(
        fragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Base-class injection runs first, then the view model factory. The factory must be set before
   * the activity builds its view model.
   */
  @Override
  public void a(CancelSubscriptionActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must stay visible to this package.
   */
  public static void injectViewModelFactory(
      CancelSubscriptionActivity instance, K.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
