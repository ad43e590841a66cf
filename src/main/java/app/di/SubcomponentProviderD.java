/*
 * Returns a new payment activity subcomponent builder for the module named here on each get(),
 * created inside the held AppComponentImpl.
 */
package app.di;

import app.di.module.DotpayPaymentActivityModule;
import javax.inject.Provider;

class SubcomponentProviderD implements Provider<DotpayPaymentActivityModule.DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderD(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public DotpayPaymentActivityModule.DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder get() {
    // Fails with a NullPointerException if the component is null.
    return component.new DotpayPaymentActivitySubcomponentBuilder();
  }
}
