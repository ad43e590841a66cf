/*
 * Creates an SMS payment activity subcomponent builder on every get(), bound as an inner instance
 * to the stored AppComponentImpl.
 */
package app.di;

import app.di.module.SmsPaymentActivityModule;
import javax.inject.Provider;

class SubcomponentProviderC implements Provider<SmsPaymentActivityModule.SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderC(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public SmsPaymentActivityModule.SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder get() {
    // No builder is reused between calls.
    return component.new SmsPaymentActivitySubcomponentBuilder();
  }
}
