package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv;

import android.arch.lifecycle.K;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import e.a.c_2;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

/**
 * The dispatching injector goes through BaseActivityInjector, and the view-model factory is
 * written straight into the TV activity.
 */
public final class TvSmsPaymentActivityMembersInjector implements d.g_2<TvSmsPaymentActivity> {
  private final c_2<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final c_2<K.b_2> viewModelFactory;

  public TvSmsPaymentActivityMembersInjector(
      c_2<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      c_2<K.b_2> viewModelFactory) {
    this.dispatchingInjector = dispatchingInjector;
    this.viewModelFactory = viewModelFactory;
  }

  public static d.g_2<TvSmsPaymentActivity> create(
      c_2<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      c_2<K.b_2> viewModelFactory) {
    return new TvSmsPaymentActivityMembersInjector(dispatchingInjector, viewModelFactory);
  }

  @Override
  public void a(TvSmsPaymentActivity instance) {
    BaseActivityInjector.injectDispatchingInjector(instance, dispatchingInjector.get());
    // Both providers are resolved on every call, so each activity instance gets whatever they
    // return at that moment.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(TvSmsPaymentActivity instance,
      K.b_2 viewModelFactory) {
    // This works only because viewModelFactory is package-private and this class shares the TV
    // activity's package.
    instance.viewModelFactory = viewModelFactory;
  }
}
