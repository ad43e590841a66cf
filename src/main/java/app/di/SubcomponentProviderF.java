/*
 * Hands out a payment success activity subcomponent builder on each get(), created within the
 * stored AppComponentImpl instance.
 */
package app.di;

import app.di.module.PaymentSuccessActivityModule;
import javax.inject.Provider;

class SubcomponentProviderF implements Provider<PaymentSuccessActivityModule.PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderF(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PaymentSuccessActivityModule.PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder get() {
    // Each builder shares the component's bindings as an inner instance.
    return component.new PaymentSuccessActivitySubcomponentBuilder();
  }
}
