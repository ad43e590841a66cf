/*
 * Creates a cancel subscription activity subcomponent builder on each get(), tied as an inner
 * instance to the held AppComponentImpl.
 */
package app.di;

import app.di.module.CancelSubscriptionActivityModule;
import javax.inject.Provider;

class SubcomponentProviderP implements Provider<CancelSubscriptionActivityModule.CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderP(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public CancelSubscriptionActivityModule.CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder get() {
    // Throws a NullPointerException if the component is null.
    return component.new CancelSubscriptionActivitySubcomponentBuilder();
  }
}
