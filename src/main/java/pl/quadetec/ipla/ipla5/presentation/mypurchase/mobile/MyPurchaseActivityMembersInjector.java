/*
 * Fills the injectable fields of MyPurchaseActivity from two providers. injectMembers reads both
 * providers each time it runs. It first passes the fragment injector to the shared
 * BaseActivityInjector helper, then assigns the ViewModelProvider.Factory through
 * injectViewModelFactory.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class MyPurchaseActivityMembersInjector implements MembersInjector<MyPurchaseActivity>{
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
  private final Provider<ViewModelProvider.Factory> viewModelFactoryImpl;

  public MyPurchaseActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryImpl) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.viewModelFactoryImpl = viewModelFactoryImpl;
  }


  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<MyPurchaseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> membersInjector, Provider<ViewModelProvider.Factory> viewModelFactoryImpl){
    return new MyPurchaseActivityMembersInjector(membersInjector, viewModelFactoryImpl);
  }

  @Override
  public void injectMembers(MyPurchaseActivity instance) {
    BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // Runs after the base fragment injector is set, so both fields are filled once injectMembers
    // returns.
    injectViewModelFactory(instance, viewModelFactoryImpl.get());
  }

  public static void injectViewModelFactory(MyPurchaseActivity instance, ViewModelProvider.Factory viewModelFactoryImpl) {
    // The direct assignment only compiles because viewModelFactory is visible from this package.
    instance.viewModelFactory = viewModelFactoryImpl;
  }
}
