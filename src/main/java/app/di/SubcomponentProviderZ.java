/*
 * Returns a payment method activity subcomponent builder on each get(), constructed as an inner
 * instance of the stored AppComponentImpl.
 */
package app.di;

import app.di.module.PaymentMethodActivityModule;
import javax.inject.Provider;

class SubcomponentProviderZ implements Provider<PaymentMethodActivityModule.PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderZ(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PaymentMethodActivityModule.PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder get() {
    // Every call gives a fresh builder.
    return component.new PaymentMethodActivitySubcomponentBuilder();
  }
}
